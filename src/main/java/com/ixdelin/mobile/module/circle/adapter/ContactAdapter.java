/*
 * Shows relations as contact rows with an avatar, a nickname, a blocked marker and an alphabetical
 * header. The constructor sorts the passed list in place once. Each row derives a one-letter
 * catalog from the pinyin initials of the follower's nickname, folding empty nicknames and non A–Z
 * initials to "#". The header shows only when a row's catalog differs from the previous row's.
 * getPositionForSection repeats the same derivation to find a letter's first row.
 */
package com.ixdelin.mobile.module.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdelin.mobile.module.circle.R;
import com.ixdelin.mobile.module.circle.models.Relation;
import com.ixdelin.mobile.module.circle.sort.NicknameComparator;
import com.ixdelin.mobile.module.circle.sort.PinyinUtil;
import com.ixdelin.mobile.module.circle.sort.ViewFinder;
import com.ixdelin.mobile.module.common.utils.CircleTransform;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;

import java.util.Collections;
import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer{
    private Context context;
    private List<Relation> relations;

    public ContactAdapter(Context context, List<Relation> relations){
        this.context = context;
        this.relations = relations;
        // Sorting changes the caller's list too. The header logic relies on rows with equal
        // catalogs being adjacent in this order.
        Collections.sort(this.relations, new NicknameComparator());
    }

    @Override
    public int getCount(){
        return relations.size();
    }

    @Override
    public Object getItem(int position){
        return relations.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Relation contact = relations.get(position);

        View view;
        if(convertView == null){
            // Inflated with a null parent, so the root layout params of the item layout are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.mcircle_item_contract, null);
        } else {
            view = convertView;
        }

        ImageView iv_avatar = ViewFinder.find(view, R.id.contactitem_avatar_iv);
        TextView tv_catalog = ViewFinder.find(view, R.id.contactitem_catalog);
        TextView tv_name = ViewFinder.find(view, R.id.contactitem_nick);
        ImageView iv_block = ViewFinder.find(view, R.id.contactitem_forbid);
        // Example: initials beginning with "z" give "Z", initials beginning with a digit give "#",
        // and an empty nickname stays "#".
        String catalog = "#";
        if(!TextUtils.isEmpty(contact.getFollowerUser().getNickname())){
             catalog = PinyinUtil.toPinyinInitials( contact.getFollowerUser().getNickname()).substring(0,1).toUpperCase();
            char head = catalog.charAt(0);
            if(head >= 'A' && head <= 'Z'){
                // 如果是26个英语字母
            } else {
                catalog = "#";
            }
        }

        // Both branches set the header's visibility, because a recycled row may carry a header
        // from its earlier position.
        if(position == 0){
            tv_catalog.setVisibility(View.VISIBLE);
            tv_catalog.setText(catalog);
        } else {
            Relation preContact = relations.get(position - 1);
            // 根据前一个首字母是否相同
            String preCatalog = "#";
            if(!TextUtils.isEmpty(preContact.getFollowerUser().getNickname())){
                preCatalog = PinyinUtil.toPinyinInitials(preContact.getFollowerUser().getNickname()).substring(0,1).toUpperCase();
                if(preCatalog.charAt(0) < 'A' || preCatalog.charAt(0) > 'Z') preCatalog = "#";
            }
            if(catalog.equals(preCatalog)){
                tv_catalog.setVisibility(View.GONE);
            } else {
                tv_catalog.setVisibility(View.VISIBLE);
                tv_catalog.setText(catalog);
            }
        }
        if(contact.isBlack()) {
            iv_block.setVisibility(View.VISIBLE);
        } else {
            iv_block.setVisibility(View.GONE);
        }
        // Avatar is requested resized to 40 by 40 and cropped by CircleTransform, with a
        // placeholder shown until it loads.
        Picasso.with(context).load(ImageUrlUtils.getResizedUrl(context,contact.getFollowerUser().getIcon(), 40, 40)).transform(new CircleTransform()).placeholder(R.drawable.ic_timeline_head).into(iv_avatar);
        tv_name.setText(contact.getFollowerUser().getNickname());
        return view;

    }

    @Override
    public Object[] getSections(){
        return null;
    }

    /**
     * section is compared as a character code, for example 'B' is 66. A non-letter initial is
     * folded to '#', as getView shows it. A letter with no contacts returns 0, the top of the list.
     */
    @Override
    public int getPositionForSection(int section){
        // Linear scan that recomputes every catalog on each call; given the sorted order, the
        // first match is the top of that letter's run.
        for(int i = 0; i < relations.size(); i++){
            Relation relation = relations.get(i);
            String  catalog = "#";
            if(!TextUtils.isEmpty(relation.getFollowerUser().getNickname())){
                catalog = PinyinUtil.toPinyinInitials(relation.getFollowerUser().getNickname()).substring(0,1).toUpperCase();
                if(catalog.charAt(0) < 'A' || catalog.charAt(0) > 'Z') catalog = "#";
            }
            char head = catalog.charAt(0);
            if(head == section){
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position){
        return 0;
    }

    @Override
    public boolean isEmpty() {
        // A null list counts as empty, as well as a zero-size one.
        return relations == null || relations.size() == 0;
    }
}
