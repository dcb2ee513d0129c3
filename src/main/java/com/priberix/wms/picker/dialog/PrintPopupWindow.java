/*
 * Full-screen popup where a picker enters how many packages of each of four storage types and how
 * many shopping bags a pick task used, then submits them to the print service and sends the
 * returned commands to LAN printers. The constructor builds four package rows, prefilled from the
 * task's box info, and shop bags are added as rows picked from a small drop-down list. Each row
 * keeps its count in a one-element array that its button lambdas share, while totalPackageCount
 * and the submit button's enabled state span all package rows. Submitting reads the counts back
 * from the row text fields and calls commitAndPrint through ApiClient. On success it prints each
 * returned command on a background thread, then closes the popup and refreshes the owning
 * fragment.
 */
package com.priberix.wms.picker.dialog;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.base.BaseActivity;
import com.priberix.wms.picker.base.LocalDataManager;
import com.priberix.wms.picker.common.AppEventHelper;
import com.priberix.wms.picker.fragment.HavePickedFragment;
import com.priberix.wms.picker.fragment.PickBaseFragment;
import com.priberix.wms.picker.fragment.PickingTaskFragment;
import com.priberix.wms.picker.model.BagEntity;
import com.priberix.wms.picker.model.PickTask;
import com.priberix.wms.picker.model.PrintCommandEntity;
import com.priberix.wms.picker.model.PrintInfo1;
import com.priberix.wms.picker.api.ApiClient;
import com.priberix.wms.picker.network.ResultCallback;
import com.priberix.wms.picker.network.params.AppProxyParamWrapper;
import com.priberix.wms.picker.network.params.CommitAndPrintParams;
import com.priberix.wms.picker.util.NetworkUtil;
import com.priberix.wms.picker.util.PrintUtil;
import com.priberix.wms.picker.util.SystemUtils;
import com.priberix.wms.picker.util.ToastUtils;
import com.priberix.wms.picker.util.Logger2;
import com.priberix.wms.picker.POSPreScan.ConfigUtil;
import com.rta.wms.picker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintPopupWindow extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private BaseActivity activity;
    private long taskId;
    private LinearLayout packageContainer;
    private LinearLayout shopBagContainer;
    private TextView orderIdText;
    private ImageButton closeButton;
    private TextView addShopBagButton;
    private TextView emptyShopBagHint;
    private Button submitButton;
    private PopupWindow shopBagPopup;
    private PickBaseFragment owner;
    private PrintInfo1 printInfo;
    private PrintUtil printer;
    private PickTask pickTask;
    /**
     * Read from ConfigUtil in updateSubmitText; it picks the submit label and is sent unchanged in
     * the commit request.
     */
    private boolean packagePrintStrategy;


    /**
     * Emptied when commitAndPrint succeeds.
     */
    private List<Long> pendingTaskIds = new ArrayList<>();
    /**
     * Sum of the counts in all four package rows; the submit button is enabled from it when a row
     * drops to zero.
     */
    private int totalPackageCount = 0;
    /**
     * Entries offered in the shop bag drop-down; ShopBagAdapter reads this list directly.
     */
    private List<BagEntity> shopBags = new ArrayList<>();
    /**
     * Bags the user has added as rows; their bagNum, changed by the row buttons, is what
     * submitPrint sends.
     */
    private List<BagEntity> selectedShopBags = new ArrayList<>();

    public PrintPopupWindow(PickBaseFragment owner, BaseActivity activity, PrintInfo1 printInfo, PickTask pickTask){
        super();
        taskId=pickTask.getTaskId();
        this.pickTask=pickTask;
        this.activity=activity;
        contentView= LayoutInflater.from(activity).inflate(R.layout.print_popup,null);

        // These lookups must come before initPackageTypes, which adds rows to packageContainer and
        // may enable submitButton.
        packageContainer=contentView.findViewById(R.id.ll_print_top);
        shopBagContainer=contentView.findViewById(R.id.ll_shopbag);
        orderIdText=contentView.findViewById(R.id.tv_orderid);
        closeButton=contentView.findViewById(R.id.ib_close);
        addShopBagButton=contentView.findViewById(R.id.tv_add_shopbag);
        emptyShopBagHint=contentView.findViewById(R.id.tv_shopbag_empty);
        submitButton=contentView.findViewById(R.id.btn_print_subit);

        //获得屏幕高度
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(contentView);
        // The window takes the full display width and height, with the content aligned by
        // showPopupWindow at the bottom.
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is what lets the outside-touch setting close the window on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(android.R.style.Animation_Dialog);

        /**
         *  包装类型初始化
         */
        initPackageTypes();

        this.owner=owner;
        this.printInfo=printInfo;
        orderIdText.setText(""+taskId);
        orderIdText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        addShopBagButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        printer=PrintUtil.instance();
        // Sets packagePrintStrategy so it has a value before the first submit.
        updateSubmitText();
    }

    private void addShopBagView(final BagEntity bag){
        final View bagView=LayoutInflater.from(activity).inflate(R.layout.print_shopbag_item,null);
        final ImageButton deleteButton=bagView.findViewById(R.id.ib_delete);
        final TextView shopBagName=bagView.findViewById(R.id.tv_name);
        final ImageButton minusButton=bagView.findViewById(R.id.ib_minus);
        final EditText countEditText=bagView.findViewById(R.id.et_count);
        final ImageButton addButton=bagView.findViewById(R.id.ib_add);


        // Starts at zero whatever bagNum the entity already holds; the lambdas below change this
        // array, so the count lives with this row only.
        final int[] count={0};
        shopBagName.setText(bag.getBagName());
        // Disabled at zero so the count cannot go below zero; increaseShopBagCount enables it
        // again.
        minusButton.setEnabled(false);
        deleteButton.setOnClickListener((View v) -> {
            removeShopBagView(bagView,bag,v);
        });
        minusButton.setOnClickListener((View v) -> {
            decreaseShopBagCount(count,countEditText,bag,minusButton,v);
        });
        addButton.setOnClickListener((View v) -> {
            increaseShopBagCount(count,countEditText,bag,minusButton,v);
        });

        shopBagContainer.addView(bagView);
        // Hidden once any bag row exists; removeShopBagView shows it again.
        emptyShopBagHint.setVisibility(View.GONE);
    }

    private void submitPrint(){
        // Loading dialog is closed in both result callbacks.
        activity.showDialog(activity.getString(R.string.share_loading));

        List<CommitAndPrintParams.PackageInfo> packages=new ArrayList<>();
        // Reads the rows at child positions 1 to 4 and sends the position itself as the package
        // type number, so the order in which initPackageTypes adds rows decides which number each
        // type gets.
        for(int index=1;index<5;index++){
            View packageView=packageContainer.getChildAt(index);
            EditText countView=packageView.findViewById(R.id.et_count);
            int count=0;
            try{
                // Counts come from the text field, not the row's array; empty or non-numeric text
                // leaves count at 0 and the row is skipped.
                count=Integer.parseInt(countView.getText().toString().trim());
            }catch (NumberFormatException e){

            }
            if(count>0){
                CommitAndPrintParams.PackageInfo packageInfo=new CommitAndPrintParams.PackageInfo(index, count);
                packages.add(packageInfo);
            }
        }
        List<CommitAndPrintParams.BagInfo>bags=new ArrayList<>();
        // Bags kept at zero are left out, so a row added but never increased sends nothing.
        if(selectedShopBags!=null&&selectedShopBags.size()>0){
            for (BagEntity i:selectedShopBags){
                if(i.getBagNum()>0){
                    CommitAndPrintParams.BagInfo item=new CommitAndPrintParams.BagInfo(i.getBagCode(), i.getBagName(), i.getBagNum());
                    bags.add(item);
                }
            }
        }

        CommitAndPrintParams commitParams = new CommitAndPrintParams(printInfo.getDeviceId(), taskId, LocalDataManager.getUserId()+"", LocalDataManager.getUserName(), packages, bags, packagePrintStrategy);
        // The request goes through the app proxy under this service name, with the params wrapped
        // under the key "request".
        ApiClient.appProxyRequest(activity,"priberix-fulfillment-print-api-PrintService-commitAndPrint", AppProxyParamWrapper.wrap(commitParams,"request"), new ResultCallback<List<PrintCommandEntity>>() {
            @Override
            public void onResultError(String msg, int code) {
                activity.dismissDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onResult(List<PrintCommandEntity> result) {
                activity.dismissDialog();
                if(pendingTaskIds!=null&&pendingTaskIds.size()>0){
                    pendingTaskIds.clear();
                }
                // Printing talks to printers by LAN IP, so without Wi-Fi the commands are dropped
                // after the server has already accepted the commit.
                if(!NetworkUtil.isWifiConnected()){
                    activity.dismissDialog();
                    ToastUtils.showShort(R.string.connect_shop_wifi);
                    return;
                }
                if(result!=null&&result.size()>0){
                    printAll(result);
                }
            }
        });
    }

    private void updateSubmitText(){
        // Re-read on every call, so each call picks up the current configuration value.
        packagePrintStrategy=ConfigUtil.isPackagePrintStrategy();
        submitButton.setText(packagePrintStrategy?activity.getResources().getString(R.string.print_submit2): activity.getResources().getString(R.string.print_submit1));
    }

    private void initPackageTypes(){
        // Four fixed rows, in label order: room temperature, refrigerated, frozen, fresh.
        for (int index = 0; index< 4; index++){
            View packageView= LayoutInflater.from(activity).inflate(R.layout.print_type,null);
            TextView typeName=packageView.findViewById(R.id.tv_label);
            ImageButton minusButton=packageView.findViewById(R.id.ib_minus);
            EditText countEditText=packageView.findViewById(R.id.et_count);
            ImageButton addButton=packageView.findViewById(R.id.ib_add);
            //保存单个包装类型数量
            final int[] count={0};

            if (index == 0) {
                typeName.setText(activity.getString(R.string.package_rt));
            } else if (index == 1) {
                typeName.setText(activity.getString(R.string.package_refrigerated));
            } else if (index == 2) {
                typeName.setText(activity.getString(R.string.package_frozen));
            } else if (index == 3) {
                typeName.setText(activity.getString(R.string.package_fresh));
            }

            // Without box info every row starts at 0 and its text field keeps its layout default.
            if (pickTask.getExtendFields() != null&&pickTask.getExtendFields().boxInfo!=null) {
                if (index == 0) {
                    count[0] = pickTask.getExtendFields().boxInfo.Ambient;
                } else if (index == 1) {
                    count[0] = pickTask.getExtendFields().boxInfo.Chilled;
                } else if (index == 2) {
                    count[0] = pickTask.getExtendFields().boxInfo.Frozen;
                } else if (index == 3) {
                    count[0] = pickTask.getExtendFields().boxInfo.Bulky;
                }
                countEditText.setText("" + count[0]);
            }
            // For example, box info Ambient=2, Chilled=0, Frozen=1, Bulky=0 gives
            // totalPackageCount 3, with the second and fourth rows' minus buttons and text fields
            // disabled.
            if (count[0] == 0) {
                minusButton.setEnabled(false);
                countEditText.setEnabled(false);
            }else {
                totalPackageCount += count[0];
                submitButton.setEnabled(true);
            }

            minusButton.setOnClickListener((View v) -> {
                decreasePackageCount(count, countEditText, minusButton, v);
            });

            addButton.setOnClickListener((View v) -> {
                increasePackageCount(count, countEditText, minusButton, v);
            });


            packageContainer.addView(packageView);
        }

    }


    /**
     * Called from a bag row's delete button; removes the row and the bag from the submitted
     * selection.
     */
    private void removeShopBagView(View view, BagEntity bag, View v){
        shopBagContainer.removeView(view);
        selectedShopBags.remove(bag);
        // PopupWindow.update re-applies the window's current settings after the content change.
        update();
        //只剩下固定的子视图时显示空提示
        if(shopBagContainer.getChildCount()==2){
            emptyShopBagHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors the count into the shared BagEntity, so submitPrint sees the new number without
     * reading the text field.
     */
    private void decreaseShopBagCount(int[]count, EditText countEditText, BagEntity bag, ImageButton minusButton, View v){
        if(count[0]>0){
            count[0]--;
            countEditText.setText(""+count[0]);
            bag.setBagNum(count[0]);

            if(count[0]>0){
                // A null submit button leaves submit's state as it is, so bag counts never enable
                // or disable submitting.
                updatePkgDrawableStatus(minusButton, true, countEditText, activity.getResources().getColor(R.color.black_333), null, false);
            }else{
                updatePkgDrawableStatus(minusButton, false, countEditText, activity.getResources().getColor(R.color.divide_line), null, false);
            }


        }
    }

    private void increaseShopBagCount(int[]count, EditText countEditText, BagEntity bag, ImageButton minusButton, View v){
        count[0]++;
        countEditText.setText(""+count[0]);
        bag.setBagNum(count[0]);

        updatePkgDrawableStatus(minusButton, true, countEditText, activity.getResources().getColor(R.color.black_333), null, false);
    }

    /**
     * Keeps totalPackageCount in step with the row; e.g. with total 1 and this row at 1, both
     * become 0 and submit is disabled, while total 3 would only grey out this row.
     */
    private void decreasePackageCount(int[]count, EditText countEditText, ImageButton minusButton, View v){
        if(count[0]>0){
            count[0]--;
            totalPackageCount--;

            countEditText.setText(""+count[0]);

            if(count[0]>0){
                updatePkgDrawableStatus(minusButton, true, countEditText, activity.getResources().getColor(R.color.black_333), submitButton, true);
            }else{
                if(totalPackageCount>0){
                    updatePkgDrawableStatus(minusButton, false, countEditText, activity.getResources().getColor(R.color.divide_line), submitButton, true);
                }else{
                    updatePkgDrawableStatus(minusButton, false, countEditText, activity.getResources().getColor(R.color.divide_line), submitButton, false);
                }

            }
        }
    }

    /**
     * Any increase makes the total positive, so submit is always enabled here.
     */
    private void increasePackageCount(int[]count, EditText countEditText, ImageButton minusButton, View v){
        count[0]++;
        totalPackageCount++;

        countEditText.setText(""+count[0]);

        updatePkgDrawableStatus(minusButton, true, countEditText, activity.getResources().getColor(R.color.black_333), submitButton, true);
    }

    /**
     * Printing blocks on network I/O, so it runs on a new thread; each command goes to its own LAN
     * IP, and every success or failure fires its own callback.
     */
    private void printAll(List<PrintCommandEntity> data){
        new Thread(new Runnable() {
            @Override
            public void run() {
                for(int index = 0; index<data.size(); index++){
                    PrintCommandEntity entity=data.get(index);

                    printer.doLocalPrint2(entity.getCharSetName(), entity.getLanIp(), entity.getCommand(), new PrintUtil.PrintCallback() {
                        @Override
                        public void printFail(final String msg) {
                            // Failure details, including this device's IP and the printer's LAN
                            // IP, go to the event log before the UI is told.
                            Map<String,String> map=new HashMap<>();
                            map.put("myIp",SystemUtils.getHostIPaddress());
                            map.put("lanIp",entity.getLanIp());
                            map.put("msg",msg);
                            AppEventHelper.INSTANCE.reportLog("[DF]picked-print-fail",map);
                            Logger2.e("franksight","print fail");

                            // The owner's dialog is closed on the UI thread, after which the
                            // activity's dialog is closed and the message shown.
                            if(activity==null)return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    owner.dismissDialog();
                                }
                            });

                            activity.dismissDialog();
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void printSucc() {
                            // UI work is posted to the main thread because this callback can run
                            // on the printing thread; one success closes this popup.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.dismissDialog();
                                    dismiss();
                                    ToastUtils.showShort(activity.getString(R.string.print_succ));

                                    if(owner instanceof PickingTaskFragment){
                                        // Picking-task screens are refreshed by broadcast, while
                                        // the picked-task screen below is reloaded by calling it
                                        // directly.
                                        Intent intent=new Intent("com.priberix.wms.picker.PICK_TASK_LIST_REFRESH");
                                        activity.sendBroadcast(intent);
                                    }
                                }
                            });
                            if(owner instanceof HavePickedFragment){
                                // Reloads page 1 using the time filter last saved in
                                // LocalDataManager.
                                activity.runOnUiThread(() -> ((HavePickedFragment)owner).getHaveTaskFromNet(false,1,LocalDataManager.getLastTimeOptionDesc(),LocalDataManager.getLastTimeOption()));
                            }

                        }
                    });
                }
            }
        }).start();
    }


    /**
     * showAsDropDown with a gravity argument needs API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showShopBagPopup(){
        View contentView=LayoutInflater.from(activity).inflate(R.layout.print_shopbag_popup,null);
        RecyclerView rv=contentView.findViewById(R.id.rv);
        LinearLayoutManager llm=new LinearLayoutManager(activity);
        rv.setLayoutManager(llm);
        ShopBagAdapter adapter=new ShopBagAdapter();
        rv.setAdapter(adapter);
        // Fixed size of 200 by 300 pixels, shown 10 pixels below the add button and aligned to its
        // right edge.
        shopBagPopup=new PopupWindow(contentView, 200, 300);
        shopBagPopup.setOutsideTouchable(true);
        shopBagPopup.setBackgroundDrawable(new BitmapDrawable());
        shopBagPopup.showAsDropDown(addShopBagButton,0, 10, Gravity.RIGHT);

    }

    @Override@RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_add_shopbag:
                showShopBagPopup();
                break;
            case R.id.ib_close:
                dismiss();
                break;
            case R.id.btn_print_subit:
                submitPrint();
                break;
        }
    }

    /**
     * Toggles: shows the popup at the bottom of the source's window, or closes it if it is already
     * open.
     */
    public void showPopupWindow(View source){
        if(!this.isShowing()){
            this.showAtLocation(source, Gravity.BOTTOM,0,0);
        }else{
            this.dismiss();
        }
    }

    /**
     * Shared by package and bag rows; enable sets both the minus button and, through the caller's
     * color choice, how the count looks.
     */
    public void updatePkgDrawableStatus(ImageButton minusButton, boolean enable, EditText countEditText, int color, Button submitButton, boolean submitEnable){
        minusButton.setEnabled(enable);
        countEditText.setTextColor(color);
        if(submitButton!=null){
            submitButton.setEnabled(submitEnable);
        }
    }

    /**
     * Lists shopBags in the drop-down; tapping a name adds that bag as a row unless it is already
     * selected.
     */
    class ShopBagAdapter extends RecyclerView.Adapter{
        class ShopBagViewHolder extends RecyclerView.ViewHolder{
            TextView nameText;
            public ShopBagViewHolder(@NonNull View itemView) {
                super(itemView);
                nameText=itemView.findViewById(R.id.tv_shopbag_popup_name);
            }
        }

        @Override
        public int getItemCount() {
            return shopBags.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ShopBagViewHolder vh=(ShopBagViewHolder)holder;
            vh.nameText.setText(shopBags.get(position).getBagName());
            // The listener captures the bind-time position, which is fine while shopBags does not
            // change under the open list.
            vh.nameText.setOnClickListener((View view)->{
                addShopBagFromPopup(position,view);
            });
        }

        /**
         * Duplicates are found with equals, so the BagEntity's equality decides whether two
         * entries are the same bag; a duplicate only shows a toast.
         */
        private void addShopBagFromPopup(int position, View view){
            boolean exsit=false;
            for (BagEntity i: selectedShopBags) {
                if(i.equals(shopBags.get(position))){
                    exsit=true;
                    break;
                }
            }
            if(exsit){
                shopBagPopup.dismiss();
                ToastUtils.showShort(activity.getString(R.string.print_add_shopbag_exist));
                return;
            }
            // The row is added before the bag joins the selection; both are needed for the bag to
            // be sent with the print request.
            addShopBagView(shopBags.get(position));
            selectedShopBags.add(shopBags.get(position));
            shopBagPopup.dismiss();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view=View.inflate(activity,R.layout.print_shopbag_popup_item,null);
            return new ShopBagViewHolder(view);
        }
    }
}
