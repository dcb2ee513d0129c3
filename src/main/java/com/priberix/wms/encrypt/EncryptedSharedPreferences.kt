/*
 * Wraps an ordinary SharedPreferences so that every value passes through IEncryption on its way in
 * and out. Writes go through EncryptedEditor, which stores numbers and booleans as tagged strings.
 * Reads go through decodeScalar, which decrypts, and then payload, which checks the one-letter
 * type tag before the text is parsed. String sets skip the tag and are encrypted element by
 * element, and change listeners are wrapped so they receive this object instead of the raw file.
 */
package com.priberix.wms.encrypt

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

/**
 * SharedPreferences whose values are stored encrypted in an ordinary preference file. Keys stay
 * in clear text. A scalar is kept as Base64(encrypt(typeTag + text)); a string set as a set of
 * Base64(encrypt(element)).
 *
 * A value that cannot be decrypted (another key, or a value written in clear text) reads as
 * absent. As the SharedPreferences contract asks, reading a key as another type than it was
 * written with throws ClassCastException.
 */
class EncryptedSharedPreferences private constructor(
    private val delegate: SharedPreferences,
    private val encryption: IEncryption
) : SharedPreferences {

    /**
     * One-character type tags put in front of the plain text before encryption: putInt(7) stores
     * encrypt("i7") and putString("ab") stores encrypt("sab").
     */
    companion object {
        private const val TAG_STRING = 's'
        private const val TAG_INT = 'i'
        private const val TAG_LONG = 'l'
        private const val TAG_FLOAT = 'f'
        private const val TAG_BOOLEAN = 'b'

        /**
         * Opens (or creates) the private preference file name, encrypting with encryption.
         */
        @JvmStatic
        fun create(context: Context, name: String, encryption: IEncryption): SharedPreferences {
            return EncryptedSharedPreferences(
                context.getSharedPreferences(name, Context.MODE_PRIVATE),
                encryption
            )
        }
    }

    /**
     * Maps each caller's listener to the wrapper registered with the delegate, so unregister can
     * find that wrapper; the delegate holds listeners only weakly, so this map also keeps the
     * wrappers alive.
     */
    private val listeners =
        HashMap<SharedPreferences.OnSharedPreferenceChangeListener, SharedPreferences.OnSharedPreferenceChangeListener>()

    /**
     * Takes the UTF-8 bytes, encrypts them, then applies Base64 without line breaks so the result
     * fits in one preference string.
     */
    private fun encryptText(text: String): String {
        return Base64.encodeToString(encryption.encrypt(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * Any exception from Base64 decoding or from decrypt becomes null, which callers treat as an
     * absent value.
     */
    private fun decryptText(stored: String): String? {
        return try {
            String(encryption.decrypt(Base64.decode(stored, Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    private fun encode(tag: Char, value: String): String = encryptText(tag + value)

    /**
     * The decrypted "tag + text" of key, or null when the key is absent, not a string, or does not
     * decrypt.
     */
    private fun decodeScalar(key: String?): String? {
        // A key that holds a string set makes getString throw ClassCastException; that is read as
        // absent, so getInt on a set key returns the default instead of throwing.
        val stored = try {
            delegate.getString(key, null)
        } catch (e: ClassCastException) {
            null
        } ?: return null
        val plain = decryptText(stored) ?: return null
        // An empty plaintext carries no type tag, so it is also treated as absent; this keeps
        // payload's plain[0] in range.
        return if (plain.isEmpty()) null else plain
    }

    /**
     * Compares the first character with the expected tag and strips it: "i42" read by getInt gives
     * "42", and read by getString it throws ClassCastException.
     */
    private fun payload(plain: String, tag: Char, key: String?): String {
        if (plain[0] != tag) {
            throw ClassCastException("Preference $key is not of type '$tag'")
        }
        return plain.substring(1)
    }

    override fun getAll(): MutableMap<String, *> {
        val result = HashMap<String, Any?>()
        // Values written in clear text or that fail to decrypt are left out, and so is a tagged
        // number whose text does not parse, such as "inope".
        for ((key, stored) in delegate.all) {
            when (stored) {
                is String -> {
                    val plain = decryptText(stored)
                    if (!plain.isNullOrEmpty()) {
                        val text = plain.substring(1)
                        val value: Any? = when (plain[0]) {
                            TAG_STRING -> text
                            TAG_INT -> text.toIntOrNull()
                            TAG_LONG -> text.toLongOrNull()
                            TAG_FLOAT -> text.toFloatOrNull()
                            TAG_BOOLEAN -> text.toBoolean()
                            else -> null
                        }
                        if (value != null) result[key] = value
                    }
                }
                is Set<*> -> result[key] = decryptSet(stored)
            }
        }
        return result
    }

    /**
     * Elements that fail to decrypt are skipped, so the result can be smaller than the stored set;
     * it is a new HashSet the caller may change.
     */
    private fun decryptSet(stored: Set<*>): MutableSet<String> {
        val values = HashSet<String>()
        for (element in stored) {
            if (element is String) {
                decryptText(element)?.let { values.add(it) }
            }
        }
        return values
    }

    override fun getString(key: String?, defValue: String?): String? {
        val plain = decodeScalar(key) ?: return defValue
        return payload(plain, TAG_STRING, key)
    }

    /**
     * A key that holds an encrypted scalar is stored as a String, so the delegate throws; the
     * exception is replaced by one whose message names the key.
     */
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? {
        val stored = try {
            delegate.getStringSet(key, null)
        } catch (e: ClassCastException) {
            throw ClassCastException("Preference $key is not a string set")
        } ?: return defValues
        return decryptSet(stored)
    }

    override fun getInt(key: String?, defValue: Int): Int {
        val plain = decodeScalar(key) ?: return defValue
        // If the tag matches but the text does not parse, the method returns defValue instead of
        // throwing.
        return payload(plain, TAG_INT, key).toIntOrNull() ?: defValue
    }

    override fun getLong(key: String?, defValue: Long): Long {
        val plain = decodeScalar(key) ?: return defValue
        return payload(plain, TAG_LONG, key).toLongOrNull() ?: defValue
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        val plain = decodeScalar(key) ?: return defValue
        return payload(plain, TAG_FLOAT, key).toFloatOrNull() ?: defValue
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        val plain = decodeScalar(key) ?: return defValue
        // String.toBoolean is true only for "true", ignoring case, so any other payload reads as
        // false rather than as the default.
        return payload(plain, TAG_BOOLEAN, key).toBoolean()
    }

    /**
     * Checks the raw file, so a key that reads as absent because it does not decrypt still counts
     * as present.
     */
    override fun contains(key: String?): Boolean = delegate.contains(key)

    override fun edit(): SharedPreferences.Editor = EncryptedEditor(delegate.edit())

    /**
     * The listener is called with this object, so it reads decrypted values.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        listener ?: return
        val wrapper = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            listener.onSharedPreferenceChanged(this, key)
        }
        synchronized(listeners) {
            // Registering the same listener again replaces its wrapper and unregisters the old
            // one, so the listener is not called twice per change.
            listeners.put(listener, wrapper)?.let { delegate.unregisterOnSharedPreferenceChangeListener(it) }
        }
        delegate.registerOnSharedPreferenceChangeListener(wrapper)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        listener ?: return
        // A listener that is unknown or already removed is ignored.
        val wrapper = synchronized(listeners) { listeners.remove(listener) } ?: return
        delegate.unregisterOnSharedPreferenceChangeListener(wrapper)
    }

    private inner class EncryptedEditor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {

        /**
         * A null value removes the key, as for ordinary preferences.
         */
        override fun putString(key: String?, value: String?): SharedPreferences.Editor {
            if (value == null) editor.remove(key) else editor.putString(key, encode(TAG_STRING, value))
            return this
        }

        override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor {
            if (values == null) {
                editor.remove(key)
            } else {
                // The caller's set is mapped into a new set of ciphertexts, so changing it later
                // does not affect this edit.
                editor.putStringSet(key, values.mapTo(HashSet()) { encryptText(it) })
            }
            return this
        }

        override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
            // Numbers and booleans are stored as their toString text under their own tag, so
            // putLong(5) stores encrypt("l5"), and all of them live as strings in the file.
            editor.putString(key, encode(TAG_INT, value.toString()))
            return this
        }

        override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
            editor.putString(key, encode(TAG_LONG, value.toString()))
            return this
        }

        override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
            editor.putString(key, encode(TAG_FLOAT, value.toString()))
            return this
        }

        override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
            editor.putString(key, encode(TAG_BOOLEAN, value.toString()))
            return this
        }

        override fun remove(key: String?): SharedPreferences.Editor {
            editor.remove(key)
            return this
        }

        override fun clear(): SharedPreferences.Editor {
            editor.clear()
            return this
        }

        override fun commit(): Boolean = editor.commit()

        override fun apply() = editor.apply()
    }
}
