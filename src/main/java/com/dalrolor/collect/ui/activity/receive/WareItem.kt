/*
 * Shows one ware of a pre-sale order with its name, material number, barcode, quantity and image,
 * and records how many units were scanned. The count lives in a ScanWare built from the Ware at
 * construction and reloaded from the database on every bind. It is saved back whenever the count
 * widget or the hand-input dialog changes it. After each change, updateSignView colours the row
 * and enables the shared sign view only when this ware is complete and the order-wide scanned
 * value matches the activity's waresNumbers.
 */
package com.dalrolor.collect.ui.activity.receive

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dalrolor.collect.R
import com.dalrolor.collect.db.entity.ScanWare
import com.dalrolor.collect.response.Ware
import com.dalrolor.collect.toast.ToastUtils
import com.dalrolor.collect.ui.activity.CCSignPreOrderDetailActivity
import com.material.widget.FloatingEditText
import com.ixlevia.picker.common.dialog.CommonDialog
import com.ixlevia.picker.common.view.SelectCountView

class WareItem(val ware: Ware,val signView: View,var activity : CCSignPreOrderDetailActivity) : BaseSignItem() {
    override fun getLayout(): Int {
        return R.layout.cc_ware_detail_item
    }

    /**
     * This ware's scan record; every count edit goes through it before save().
     */
    var wareScan: ScanWare? = null

    init {
        wareScan = ware.wareToScanWare()
    }

    override fun bind(viewHolder: ItemViewHolder, position: Int) {
        viewHolder.itemView.apply {
            findViewById<TextView>(R.id.tv_ware_name).text = ware.wareName
            findViewById<TextView>(R.id.tv_ware_matnr).text = ware.matnr
            // Barcodes of four or more characters get their last four characters coloured red. For
            // example, a 13-character code is spanned from index 9 to 13. Shorter or empty codes
            // are shown plain, which keeps the span start from going negative.
            if (TextUtils.isEmpty(ware.getBarCode()) || ware.getBarCode().length < 4) {
                findViewById<TextView>(R.id.tv_ware_bar_code).text = ware.getBarCode()
            } else {
                val ssb = SpannableStringBuilder()
                ssb.append(ware.getBarCode())
                ssb.setSpan(
                    ForegroundColorSpan(Color.RED),
                    ware.getBarCode().toString().length - 4,
                    ware.getBarCode().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                findViewById<TextView>(R.id.tv_ware_bar_code).text = ssb
            }
            findViewById<TextView>(R.id.tv_ware_num).text = ware.wareNum.toString()
            Glide.with(activity).load(ware.wareImgUrl).into(findViewById<ImageView>(R.id.img_ware_mage))
            // Reloading from the database makes the widget show the last saved count rather than
            // the value from construction.
            wareScan = wareScan!!.queryScanWareFormDB()
            // The sign view is reset to grey here; updateSignView below may turn it blue again
            // when every ware is complete.
            signView.setBackgroundColor(activity.getColor(R.color.color_c2c2c2))
            // The widget is bounded to 0..wareNum; for example, wareNum 3 allows 0 to 3.
            findViewById<SelectCountView>(R.id.change_choose_count).setmMaxNumber(ware.wareNum)
            findViewById<SelectCountView>(R.id.change_choose_count).setmMinNumber(0)
            findViewById<SelectCountView>(R.id.change_choose_count).setLessIcon(R.drawable.cc_less_icon)
            findViewById<SelectCountView>(R.id.change_choose_count).setPlusIcon(R.drawable.cc_plus_icon)
            findViewById<SelectCountView>(R.id.change_choose_count).setCountValue(wareScan?.scanWareNumber ?: 0)
            findViewById<SelectCountView>(R.id.change_choose_count).setIsCanInput(true)
            findViewById<TextView>(R.id.scanned_number).text =
                activity.getString(R.string.been_scanned, (wareScan?.scanWareNumber ?: 0).toString())
            updateSignView(viewHolder.itemView)
            findViewById<SelectCountView>(R.id.change_choose_count).setSelectCountCallBack { wareNum, scanCount ->
                saveScanCount(this@WareItem, viewHolder, wareNum, scanCount)
            }

            findViewById<SelectCountView>(R.id.change_choose_count).setOnClickListener {
                onCountViewClick(this@WareItem, viewHolder, it)
            }
            findViewById<ImageView>(R.id.img_ware_mage).setOnClickListener {
                onImageClick(this@WareItem, it)
            }
        }

    }

    private fun onImageClick(wareItem: WareItem,it:View){
        wareItem.showImage()
    }


    private fun onCountViewClick(wareItem: WareItem,viewHolder: ItemViewHolder, it: View) {

        wareItem.showHandInputDialog(viewHolder.itemView)
    }

    /**
     * Stores the widget's new count in the scan record, persists it and restyles the row and sign
     * view. It returns scanCount unchanged.
     */
    fun saveScanCount(wareItem: WareItem,viewHolder: ItemViewHolder,wareNum: Int, scanCount: Int): Int {
        wareItem.wareScan?.scanWareNumber = scanCount
        wareItem.wareScan?.save()
        wareItem.updateSignView(viewHolder.itemView)
        return scanCount
    }

    fun showImage() {
        val inflate = View.inflate(activity, R.layout.image_layout, null)
        val picImg = inflate.findViewById<ImageView>(R.id.image)
        Glide.with(activity).load(ware.wareImgUrl).into(picImg)
        // Both buttons of ImageDialogCallback only dismiss. The show callback additionally lets a
        // touch outside cancel the dialog.
        val dialog = CommonDialog.newDefaultInstance(0, R.string.dialog_negative, 0)
        dialog.setContentView(inflate)
        dialog.setOnClickCallBack(ImageDialogCallback(dialog))
        dialog.setOnShowCallBack { enableCancelOnTouchOutside(dialog) }
        dialog.showDialog(activity)
    }

    /**
     * The safe call does nothing when getDialog yields no dialog; it runs from the show callback.
     */
    private fun enableCancelOnTouchOutside(dialog: CommonDialog) {
        val currentAlertDialog = dialog.getDialog()
        currentAlertDialog?.setCanceledOnTouchOutside(true)
    }


    /**
     * Prefills the field with the current scanned count, puts the cursor at its end, and shows the
     * ware quantity beside it. itemView goes to the callback so the row can be restyled after
     * saving.
     */
    fun showHandInputDialog(itemView:View) {
        val v = View.inflate(activity, R.layout.hand_input_dialog_layout2, null)
        val text = v.findViewById<FloatingEditText>(R.id.input_procount_edit)
        val dialog = CommonDialog.newDefaultInstance(ware.wareName as CharSequence, R.string.dialog_negative, R.string.dialog_positive)
        val countView = v.findViewById<TextView>(R.id.ware_count)
        text.setText(wareScan!!.scanWareNumber.toString())
        text.setSelection(wareScan!!.scanWareNumber.toString().length)
        countView.setText(ware.getWareNum().toString())
        dialog.setContentView(v)
        dialog.setOnClickCallBack(CountInputCallback(dialog, text, this@WareItem,itemView))
        dialog.showDialog(activity)
    }

    class ImageDialogCallback(private val dialog: CommonDialog):CommonDialog.ClickCallback{
        override fun onClickLeft() {
            dialog.dismiss()
        }
        override fun onClickRight() {
            dialog.dismiss()
        }
    }


    /**
     * Left button cancels; right button validates the typed count and saves it.
     */
    class CountInputCallback(private val dialog: CommonDialog, private val text: FloatingEditText,private val item: WareItem,private val itemView: View) :
        CommonDialog.ClickCallback {
        override fun onClickLeft() {
           dialog.dismiss()
        }

        override fun onClickRight() {
            // Empty input closes the dialog with the count unchanged. Non-numeric input makes
            // parseInt throw and is caught below, with the same result.
            if(TextUtils.isEmpty(text.getText())) {
                dialog.dismiss()
            } else try {
                val parseInt = Integer.parseInt(text.text.toString())
                // Counts above the ware quantity are rejected with an error toast, leaving the
                // stored count as it was; for example, wareNum 5 with input 6.
                if (item.wareScan!!.wareNum < parseInt) {
                    dialog.dismiss()
                    ToastUtils.showErrorShortToast(R.string.multiple_scan_ware)
                    return
                }

                item.wareScan?.scanWareNumber = parseInt
                item.wareScan?.save()
               dialog.dismiss()
                // notifyChanged makes Groupie rebind this item, which reloads the saved count into
                // the widget.
                item.notifyChanged()
                item.updateSignView(itemView)
            }catch (e:Exception){
                dialog.dismiss()
            }
        }
    }
    /**
     * When scanned count equals quantity, the row gets the complete background. The sign view is
     * then enabled and turned blue if scanWareNumberByOrderId for this order equals
     * activity.waresNumbers. Otherwise the row background is cleared, and an enabled sign view is
     * disabled and greyed.
     */
    fun updateSignView(itemView:View){
        if(wareScan?.scanWareNumber== wareScan?.wareNum){
            itemView.setBackgroundResource(R.drawable.bg_complete)
            if(activity.waresNumbers==wareScan!!.scanWareNumberByOrderId(ware.orderId)){
                signView.isEnabled = true
                signView.setBackgroundColor(activity.getColor(R.color.common_blue))
            }
        }else{
            if(itemView.background!=null) {
                itemView.setBackground(null)
            }
            if(signView.isEnabled) {
                signView.isEnabled = false
                signView.setBackgroundColor(activity.getColor(R.color.color_c2c2c2))
            }
        }

    }


}
