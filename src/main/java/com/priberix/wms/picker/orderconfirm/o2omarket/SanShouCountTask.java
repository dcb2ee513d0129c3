package com.priberix.wms.picker.orderconfirm.o2omarket;

import android.os.AsyncTask;
import android.view.View;

import com.priberix.wms.picker.dao.DaoProvider;
import com.priberix.wms.picker.model.Ware;

/**
 * Fills the count panel of a san-shou (loose, per code) row. Such a ware counts its scanned codes,
 * which are read from the database off the main thread. The panel is hidden while no code is
 * scanned and the modified count still equals the pick number; otherwise it shows the modified
 * count and the code count.
 */
class SanShouCountTask extends AsyncTask<Void, Void, Long> {

    final Ware ware;
    final int totalPickCount;
    final OrderConfirmAdapter.WareViewHolder holder;

    SanShouCountTask(Ware ware, int totalPickCount, OrderConfirmAdapter.WareViewHolder holder) {
        this.ware = ware;
        this.totalPickCount = totalPickCount;
        this.holder = holder;
        // Marks the row as showing this ware; a holder rebound to another san-shou ware before the
        // count arrives ignores this task's result.
        holder.pickCountLayout.setTag(ware);
    }

    @Override
    protected Long doInBackground(Void... params) {
        return DaoProvider.getWareCodeDao().getWareCodeCount(ware);
    }

    @Override
    protected void onPostExecute(Long codeCount) {
        if (holder.pickCountLayout.getTag() != ware) {
            return;
        }
        long count = codeCount != null ? codeCount : 0L;
        int modifiedCount = ware.getModifiedWareCount();
        // INVISIBLE keeps the panel's space, so rows with and without counts stay the same height.
        if (count == 0 && modifiedCount == totalPickCount) {
            holder.pickCountLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.pickCountLayout.setVisibility(View.VISIBLE);
            holder.modifyCountText.setText(String.valueOf(modifiedCount));
            holder.pickCountText.setText(String.valueOf(count));
        }
    }
}
