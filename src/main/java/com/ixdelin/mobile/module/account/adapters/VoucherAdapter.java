/*
 * Renders member vouchers in a RecyclerView as cards and opens VoucherDetailActivity with the
 * tapped voucher. onCreateViewHolder inflates a card and stores the parent's Context in a shared
 * field. onBindViewHolder and the click listeners then use that Context for strings, colors and
 * starting the activity. Each card's colors, texts and label come from the voucher's status, use
 * type, item type and give source, plus the session's multi-store flag. Binding runs in a fixed
 * order, so a later step can overwrite a description set earlier.
 */
package com.ixdelin.mobile.module.account.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdelin.mobile.module.account.R;
import com.ixdelin.mobile.module.account.activities.VoucherDetailActivity;
import com.ixdelin.mobile.module.account.api.AccountSession;
import com.ixdelin.mobile.module.account.models.MemberVoucher;
import com.ixdelin.mobile.module.common.utils.FontHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder> {
    /**
     * Kept by reference as passed in, so a null list makes getItemCount throw.
     */
    private List<MemberVoucher> vouchers;
    /**
     * Assigned on every onCreateViewHolder call, so it is null until the first holder is created;
     * RecyclerView always creates a holder before binding it.
     */
    private Context context;

    public VoucherAdapter(List<MemberVoucher> vouchers) {
        this.vouchers = vouchers;
    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    @Override
    public VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.maccount_item_member_voucher, parent, false);

        return new VoucherViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VoucherViewHolder viewHolder, int position) {
        final MemberVoucher voucher = vouchers.get(position);

        // The face value is divided by 100 as a float before formatting, and every ".00" in the
        // result is removed. If the format yields "15.00" the card shows "15", while "15.50" stays
        // unchanged.
        String moneyText = String.format(context.getString(R.string.acc_activity_my_voucher_value), voucher.getVoucherFaceValue() / 100f).replace(".00", "");
        viewHolder.valueText.setText(moneyText);
        FontHelper.applyFont(viewHolder.valueText);

        Drawable leftDrawable = viewHolder.leftLayout.getBackground();
        // mutate() gives this card its own drawable state, so the color filter below doesn't tint
        // other views sharing the same background resource.
        leftDrawable.mutate();
        // Statuses 1 and 3 both gray the card and differ only in the status string. For any status
        // other than 1, 2 or 3, the status text, label background and filter are left untouched,
        // so a recycled holder keeps what its previous binding set.
        if (voucher.getStatus() == 1) {
            viewHolder.labelText.setBackgroundResource(R.drawable.bg_voucher_gray);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText(R.string.acc_activity_my_voucher_used);
            leftDrawable.setColorFilter(context.getResources().getColor(R.color.voucher_color_gray), PorterDuff.Mode.SRC_ATOP);
        } else if (voucher.getStatus() == 3) {
            viewHolder.labelText.setBackgroundResource(R.drawable.bg_voucher_gray);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText(R.string.acc_activity_my_voucher_expired);
            leftDrawable.setColorFilter(context.getResources().getColor(R.color.voucher_color_gray), PorterDuff.Mode.SRC_ATOP);
        } else if (voucher.getStatus() == 2) {
            // The minimum-amount line is built like the face value: manJianMoney divided by 100,
            // with ".00" stripped.
            if (voucher.isManJian()) {
                viewHolder.statusText.setVisibility(View.VISIBLE);
                String limitText = String.format(context.getString(R.string.acc_voucher_item_reach_money), voucher.getManJianMoney() / 100f).replace(".00", "");
                viewHolder.statusText.setText(limitText);
            } else {
                viewHolder.statusText.setVisibility(View.GONE);
            }

            // Use type 1 tints the card and label yellow; any other value tints them red.
            if (voucher.getVoucherUseType() == 1) {
                leftDrawable.setColorFilter(context.getResources().getColor(R.color.voucher_color_yellow), PorterDuff.Mode.SRC_ATOP);
                viewHolder.labelText.setBackgroundResource(R.drawable.bg_voucher_yellow);
            } else {
                leftDrawable.setColorFilter(context.getResources().getColor(R.color.voucher_color_red), PorterDuff.Mode.SRC_ATOP);
                viewHolder.labelText.setBackgroundResource(R.drawable.bg_voucher_red);
            }
        }
        // Puts the mutated, filtered drawable back on the layout.
        viewHolder.leftLayout.setBackgroundDrawable(leftDrawable);

        viewHolder.titleText.setText(voucher.getVoucherName());
        // Item type 2 selects one pair of range strings and any other value the other pair. For
        // multi-store platform vouchers this text is overwritten further down.
        if (voucher.getGiveItemType() == 2) {
            if (voucher.getVoucherUseType() == 1) {
                viewHolder.descText.setText(R.string.activity_reserve_voucher_item_use_range_all);
            } else {
                viewHolder.descText.setText(R.string.activity_reserve_voucher_item_use_range_some);
            }
        } else {
            if (voucher.getVoucherUseType() == 1) {
                viewHolder.descText.setText(R.string.acc_activity_voucher_item_use_range_all);
            } else {
                viewHolder.descText.setText(R.string.acc_activity_voucher_item_use_range_some);
            }
        }

        //过期时间
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
        // The two leading spaces keep the substring below valid when there are no periods, since
        // it then only drops one space.
        String rangeText = "  ";
        if (voucher.getVoucherEffectiveTimes() != null) {
            for (MemberVoucher.VoucherEffectiveTime voucherEffectiveTime : voucher.getVoucherEffectiveTimes()) {
                // Each period becomes "begin - end," with begin and end read as epoch
                // milliseconds, so two periods give "  A - B,C - D,".
                rangeText += sdf.format(new Date(voucherEffectiveTime.getBegin())) + " - " + sdf.format(new Date(voucherEffectiveTime.getEnd())) + ",";
            }
        }
        // Drops the trailing comma left by the loop.
        rangeText = rangeText.substring(0, rangeText.length() - 1);
        viewHolder.expireText.setText(String.format(context.getString(R.string.acc_activity_my_voucher_valid_time), rangeText));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VoucherDetailActivity.class);
                // Uses the Serializable overload of putExtra, which is why MemberVoucher and its
                // nested period type implement Serializable.
                intent.putExtra("voucher", voucher);
                context.startActivity(intent);
            }
        });

        // The label's background was chosen earlier for every card, but the label is shown only in
        // multi-store sessions.
        if (AccountSession.getInstance().isMultiStore()) {
            viewHolder.labelText.setVisibility(View.VISIBLE);
            if (voucher.getGiveSource() == 2) {
                viewHolder.labelText.setText(R.string.voucher_label_plat);

                // Replaces the item-type description chosen above with a store-scope text, using
                // mall type 1 versus any other value.
                if (voucher.getMallType() == 1) {
                    viewHolder.descText.setText(R.string.voucher_use_for_all_store);
                } else {
                    viewHolder.descText.setText(R.string.voucher_use_for_some_store);
                }
            } else {
                viewHolder.labelText.setText(R.string.voucher_label_store);
            }
        } else {
            viewHolder.labelText.setVisibility(View.GONE);
        }
    }

    /**
     * Looks each child view up once per inflated card so rebinding doesn't repeat findViewById.
     */
    public static class VoucherViewHolder extends RecyclerView.ViewHolder {
        private AutofitTextView valueText;
        private AutofitTextView statusText;
        private TextView titleText;
        private TextView descText;
        private TextView expireText;
        private TextView labelText;
        private RelativeLayout leftLayout;

        public VoucherViewHolder(View itemView) {
            super(itemView);

            leftLayout = (RelativeLayout) itemView.findViewById(R.id.voucher_left_layout);
            valueText = (AutofitTextView) itemView.findViewById(R.id.voucher_value);
            // Turns on the library's auto-sizing so a long amount shrinks to fit instead of being
            // cut off.
            valueText.setSizeToFit();
            statusText = (AutofitTextView) itemView.findViewById(R.id.voucher_status);
            statusText.setSizeToFit();
            titleText = (TextView) itemView.findViewById(R.id.voucher_title);
            descText = (TextView) itemView.findViewById(R.id.voucher_desc);
            expireText = (TextView) itemView.findViewById(R.id.voucher_expire);
            labelText = (TextView) itemView.findViewById(R.id.voucher_label);
        }
    }
}
