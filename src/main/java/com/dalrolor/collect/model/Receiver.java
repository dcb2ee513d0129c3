package com.dalrolor.collect.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.Objects;

/**
 * Who took the parcel at signing (1 the customer, 2 family, 3 front desk, 4 worker, 5 other).
 * Two receivers are equal when their names are, so the name shown on screen finds its entry with
 * indexOf(new Receiver(name)).
 */
public class Receiver implements IPickerViewData {

    private int id;
    private String name;

    public Receiver(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A lookup key: only the name is known, the id stays 0.
     */
    public Receiver(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Receiver)) {
            return false;
        }
        return Objects.equals(name, ((Receiver) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
