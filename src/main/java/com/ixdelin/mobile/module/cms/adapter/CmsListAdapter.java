/*
 * Backs a ListView of content items in five row styles: a secondary section title, a single-image
 * row, a three-image row, and two layouts for item types 2 and 3. getItemViewType picks the style.
 * getView inflates the matching layout once, keeps its views in a holder stored on the row, and
 * then binds image, title, counts, time, pinned mark and price state on every call. Recycled rows
 * are reused only within the same style, which keeps each holder paired with its layout.
 */
package com.ixdelin.mobile.module.cms.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.cms.R;
import com.ixdelin.mobile.module.cms.models.Cms;
import com.ixdelin.mobile.module.cms.models.CmsSecondary;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.common.utils.TimeUtils;

import java.util.ArrayList;

public class CmsListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Cms> items;

	public CmsListAdapter(Context context, ArrayList<Cms> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Holds every view a content row may need; image1 and image2 are filled only for the
	 * three-image layout.
	 */
	static class CmsViewHolder {

		ImageView image;
		ImageView image1;
		ImageView image2;
		TextView title;
		TextView like;
		TextView comment;
		TextView payBefore;
		TextView time;
		TextView top;
		View integralLayout;
		TextView realIntegral;
		TextView originalIntegral;
	}

	static class SecondaryViewHolder {
		ImageView icon;
		TextView title;

	}

	@Override
	public int getCount() {
		// A null list shows as empty, while the other methods index the list directly.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The checks run in order: a secondary title wins (1), then type 2 (3), then type 3 (4),
		// then three or more images (2), and otherwise 0. A type-2 item with four images therefore
		// still gets style 3.
		return (items.get(position).getCmsSecondary() != null) ? 1 : (
				items.get(position).getType() == 2 ? 3 :
						(items.get(position).getType() == 3 ? 4 : (items.get(position).getImages() != null && items.get(position).getImages().size() >= 3 ? 2 : 0)));
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, 0 through 4, so that ListView keeps a
		// separate recycle pool per style.
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every style except the section title shares CmsViewHolder and the binding below.
		if (getItemViewType(position) != 1) {
			CmsViewHolder holder;
			if (convertView == null) {
				holder = new CmsViewHolder();

				switch (getItemViewType(position)) {
					case 0:
						convertView = LayoutInflater.from(context).inflate(R.layout.mcms_item_cms, parent, false);
						break;
					case 2:
						convertView = LayoutInflater.from(context).inflate(R.layout.mcms_item_cms_more_pic, parent, false);
						holder.image1 = (ImageView) convertView
								.findViewById(R.id.cms_image1);
						holder.image2 = (ImageView) convertView
								.findViewById(R.id.cms_image2);
						break;
					case 3:
						convertView = LayoutInflater.from(context).inflate(R.layout.mcms_item_cms_pic_type, parent, false);
						break;
					case 4:
						convertView = LayoutInflater.from(context).inflate(R.layout.mcms_item_cms_video_type, parent, false);
						break;
					default:
						convertView = LayoutInflater.from(context).inflate(R.layout.mcms_item_cms, parent, false);
						break;
				}
				holder.image = (ImageView) convertView
						.findViewById(R.id.cms_image);
				holder.title = (TextView) convertView
						.findViewById(R.id.cms_title);
				holder.like = (TextView) convertView
						.findViewById(R.id.cms_like);
				holder.comment = (TextView) convertView
						.findViewById(R.id.cms_comment);
				holder.payBefore = (TextView) convertView
						.findViewById(R.id.cms_pay_befor);
				holder.time = (TextView) convertView
						.findViewById(R.id.cms_time);
				holder.top = (TextView) convertView
						.findViewById(R.id.cms_top);
				holder.integralLayout = convertView.findViewById(R.id.cms_integral_layout);
				holder.realIntegral = (TextView) convertView.findViewById(R.id.cms_real_integral);
				holder.originalIntegral = (TextView) convertView.findViewById(R.id.cms_original_integral);
				// Each style stores its holder under its own tag key. Because ListView hands back
				// rows of the same view type, the lookup below reads the key the holder was stored
				// under.
				switch (getItemViewType(position)) {
					case 0:
						convertView.setTag(R.id.cms_item, holder);
						break;
					case 2:
						convertView.setTag(R.id.cms_item_more_pic, holder);
						break;
					case 3:
						convertView.setTag(R.id.cms_item_pic_type, holder);
						break;
					case 4:
						convertView.setTag(R.id.cms_item_video_type, holder);
						break;
					default:
						convertView.setTag(R.id.cms_item, holder);
						break;
				}
			} else {
				switch (getItemViewType(position)) {
					case 0:
						holder = (CmsViewHolder) convertView.getTag(R.id.cms_item);
						break;
					case 2:
						holder = (CmsViewHolder) convertView.getTag(R.id.cms_item_more_pic);
						break;
					case 3:
						holder = (CmsViewHolder) convertView.getTag(R.id.cms_item_pic_type);
						break;
					case 4:
						holder = (CmsViewHolder) convertView.getTag(R.id.cms_item_video_type);
						break;
					default:
						holder = (CmsViewHolder) convertView.getTag(R.id.cms_item);
						break;
				}
			}
			Cms tempCms = items.get(position);
			if (tempCms.getImages() != null && tempCms.getImages().size() > 0) {
				holder.image.setVisibility(View.VISIBLE);
				if (tempCms.getType() != 2 && tempCms.getType() != 3) {
					// The three-image row shows the third image in the main slot and the first two
					// in the side slots. View type 2 is only chosen when there are at least three
					// images.
					if(getItemViewType(position) == 2){
						Picasso.with(context)
								.load(ImageUrlUtils.getScaledImageUrl(context, tempCms.getImages().get(2), 96, 60))
								.placeholder(R.drawable.def_item).into(holder.image);
						Picasso.with(context)
								.load(ImageUrlUtils.getScaledImageUrl(context, tempCms.getImages().get(0), 96, 60))
								.placeholder(R.drawable.def_item).into(holder.image1);
						Picasso.with(context)
								.load(ImageUrlUtils.getScaledImageUrl(context, tempCms.getImages().get(1), 96, 60))
								.placeholder(R.drawable.def_item).into(holder.image2);
					}else{
						Picasso.with(context)
								.load(ImageUrlUtils.getScaledImageUrl(context, tempCms.getImages().get(0), 96, 60))
								.placeholder(R.drawable.def_item).into(holder.image);
					}
				} else {
					// Items of type 2 and 3 load their first image with a different size request
					// that suits their own layouts.
					Picasso.with(context)
							.load(ImageUrlUtils.getScaledImageUrl(context, tempCms.getImages().get(0), -1, 150))
							.placeholder(R.drawable.def_item).into(holder.image);
				}
			} else {
				holder.image.setVisibility(View.GONE);
			}

			holder.title.setText(tempCms.getTitle());
			holder.like.setText(String.valueOf(tempCms.getClickNumber()));
			// Visibility is reset to VISIBLE first because a recycled row may have hidden it.
			holder.comment.setVisibility(View.VISIBLE);
			// When commenting is supported, the count shows even when it is 0. Otherwise it shows
			// only when above 0, so a count of 0 hides the view.
			if(tempCms.isSupportComment()){
				holder.comment.setText(String.valueOf(tempCms.getReplyEnableCount()));
			}else{
				if(tempCms.getReplyEnableCount() > 0){
					holder.comment.setText(String.valueOf(tempCms.getReplyEnableCount()));
				}else{
					holder.comment.setVisibility(View.GONE);
				}
			}

			// The time is formatted relative to the current moment from the item's begin time.
			holder.time.setText(TimeUtils.formatRelativeTime(context, System.currentTimeMillis(), tempCms.getBegin()));
			// Both states are set explicitly because the row may be recycled from a pinned item.
			if(tempCms.isTop()){
				holder.top.setVisibility(View.VISIBLE);
			}else{
				holder.top.setVisibility(View.GONE);
			}

			// getIsPay marks paid content and getPay marks it as already bought; a bought item
			// shows no price at all.
			boolean isPay = tempCms.getIsPay();
			boolean isPurchased = tempCms.getPay();
			if(isPurchased){
				holder.payBefore.setVisibility(View.GONE);
				holder.integralLayout.setVisibility(View.GONE);
			}else if(isPay){
				long xIntegral = tempCms.getXIntegral();
				long yIntegral = tempCms.getYIntegral();
				holder.payBefore.setVisibility(View.VISIBLE);
				// A positive price shows the purchase tag and the price, and a positive original
				// price is also shown struck through, so 50 and 80 show 50 beside a crossed-out
				// 80, both formatted with cms_item_pay_integral. A paid item with price 0 gets the
				// free tag instead.
				if(xIntegral > 0){
					holder.payBefore.setText(R.string.cms_purchase_tag);
					holder.integralLayout.setVisibility(View.VISIBLE);
					holder.realIntegral.setText(String.format(context.getString(R.string.cms_item_pay_integral), xIntegral));
					if(yIntegral > 0){
						holder.originalIntegral.setVisibility(View.VISIBLE);
						holder.originalIntegral.setText(String.format(context.getString(R.string.cms_item_pay_integral), yIntegral));
						holder.originalIntegral.setPaintFlags(holder.originalIntegral.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					}else {
						holder.originalIntegral.setVisibility(View.GONE);
					}
				}else {
					holder.payBefore.setText(R.string.cms_pay_free);
					holder.integralLayout.setVisibility(View.GONE);
				}
			}else {
				holder.payBefore.setVisibility(View.GONE);
				holder.integralLayout.setVisibility(View.GONE);
			}
		} else {
			SecondaryViewHolder holder;
			if (convertView == null) {
				// Section title rows use the plain tag because they never share recycled views
				// with content rows.
				convertView = View.inflate(context, R.layout.mcms_item_secondary_title, null);
				holder = new SecondaryViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				holder.title = (TextView) convertView.findViewById(R.id.tv_secondary_title);
				convertView.setTag(holder);
			} else {
				holder = (SecondaryViewHolder) convertView.getTag();
			}
			CmsSecondary cmsSecondary = items.get(position).getCmsSecondary();
			// Only the section name is bound for title rows.
			holder.title.setText(cmsSecondary.getName());
		}


		return convertView;
	}

}
