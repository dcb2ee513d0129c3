/*
 * Binds each ContainerData row of a RecyclerView list to an item view and shows it in one of three
 * states, chosen from its exception reason, report time and upload time. Rows not yet reported or
 * shelved offer an exception-report button. Rows reported but not shelved offer a change-report
 * button. Every other row shows its shelving time. Both buttons hand the row's data to the
 * ChangeCallback given through setChangeCallBack.
 */
package com.priberix.wms.picker.containerstatistics;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.wms.picker.adapter.BaseRecycleAdapter;
import com.priberix.wms.picker.adapter.BaseRecycleViewHolder;
import com.priberix.wms.picker.util.StringUtil;
import com.rta.wms.picker.R;

import java.util.List;

public class ContainerAdapter extends BaseRecycleAdapter<ContainerData> {

	/**
	 * Stays null until setChangeCallBack is called, so tapping a row button before then throws
	 * NullPointerException.
	 */
	private ChangeCallback changeCallback;

	public ContainerAdapter(List<ContainerData> data, Context context) {
		super(data, context);
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// items and context belong to BaseRecycleAdapter and are filled through the constructor.
		final ContainerData data = items.get(position);
		ContainerViewHolder viewHolder = (ContainerViewHolder) holder;
		viewHolder.containerCodeView.setText(context.getString(R.string.ss_container_code, data.getContainerId()));
		viewHolder.houseCodeView.setText(context.getString(R.string.ss_house_code, data.getEwmId()));
		viewHolder.sendTimeView.setText(context.getString(R.string.ss_send_time, StringUtil.dateYMDHMStoString(data.getImportDate())));

		// State one: no reason and neither time set. Each branch sets the visibility of every
		// state view because holders are recycled, and a view left as an earlier row set it would
		// show that row's state.
		if (StringUtil.isEmpty(data.getReason()) && data.getReportTime() == null && data.getUploadTime() == null) {
			viewHolder.uploadIcon.setVisibility(View.GONE);
			viewHolder.contentRoot.setBackground(context.getResources().getDrawable(R.drawable.common_white_noround_bg));
			viewHolder.uploadTimeView.setVisibility(View.INVISIBLE);
			viewHolder.exceptionReasonView.setVisibility(View.INVISIBLE);
			viewHolder.changeUploadView.setVisibility(View.VISIBLE);
			viewHolder.changeUploadView.setText(context.getString(R.string.ss_except_report));
			viewHolder.changeUploadView.setOnClickListener(view -> onExceptionReportClick(data, view));
		} else if(!StringUtil.isEmpty(data.getReason()) && data.getReportTime() != null && data.getUploadTime() == null) {
			viewHolder.uploadIcon.setVisibility(View.GONE);
			viewHolder.contentRoot.setBackground(context.getResources().getDrawable(R.drawable.common_blue_noround_bg));
			viewHolder.uploadTimeView.setVisibility(View.VISIBLE);
			viewHolder.exceptionReasonView.setVisibility(View.VISIBLE);
			viewHolder.changeUploadView.setVisibility(View.VISIBLE);
			viewHolder.uploadTimeView.setText(context.getString(R.string.ss_report_time, StringUtil.dateYMDHMStoString(data.getReportTime())));
			viewHolder.exceptionReasonView.setText(context.getString(R.string.ss_except_reason, data.getReason()));
			viewHolder.changeUploadView.setText(context.getString(R.string.ss_change_report));
			viewHolder.changeUploadView.setOnClickListener(view -> onChangeReportClick(data, view));
		} else {
			viewHolder.uploadIcon.setVisibility(View.VISIBLE);
			viewHolder.contentRoot.setBackground(context.getResources().getDrawable(R.drawable.common_gray_noround_bg_2));
			viewHolder.uploadTimeView.setVisibility(View.VISIBLE);
			viewHolder.exceptionReasonView.setVisibility(View.GONE);
			viewHolder.changeUploadView.setVisibility(View.GONE);
			viewHolder.uploadTimeView.setText(context.getString(R.string.ss_shelves_time, StringUtil.dateYMDHMStoString(data.getUploadTime())));
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		return new ContainerViewHolder(inflater.inflate(R.layout.ss_item_state_layout, null));
	}

	/**
	 * Both click paths make the same callback call, and the callback gets only the row's data, not
	 * which button was shown.
	 */
	private void onExceptionReportClick(ContainerData containerData, View view) {
		changeCallback.changeCallBack(containerData);
	}

	private void onChangeReportClick(ContainerData containerData, View view) {
		changeCallback.changeCallBack(containerData);
	}

	public void setChangeCallBack(ChangeCallback callback) {
		this.changeCallback = callback;
	}

	public interface ChangeCallback {
		void changeCallBack(ContainerData containerData);
	}

	static class ContainerViewHolder extends BaseRecycleViewHolder {
		/**
		 * Field initializers run after the base constructor returns, so each find runs once per
		 * holder, after the base holder is built.
		 */
		ImageView uploadIcon = (ImageView) find(R.id.hp_upload_icon);
		TextView containerCodeView = (TextView) find(R.id.container_code);
		TextView houseCodeView = (TextView) find(R.id.house_code);
		TextView sendTimeView = (TextView) find(R.id.send_car_time);
		TextView uploadTimeView = (TextView) find(R.id.upload_time);
		TextView exceptionReasonView = (TextView) find(R.id.exception_reason);
		TextView changeUploadView = (TextView) find(R.id.change_upload);
		RelativeLayout contentRoot = (RelativeLayout) find(R.id.content_root_layout);

		public ContainerViewHolder(View convertView) {
			super(convertView);
		}
	}
}
