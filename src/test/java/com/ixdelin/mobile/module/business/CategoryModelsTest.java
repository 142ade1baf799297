/*
 * Checks that Gson maps JSON onto the business category, banner and voucher models under their
 * server keys. It also checks that a parsed category works as a parent in an expandable
 * RecyclerView adapter. Each model is read from a single-quoted JSON literal, which Gson's lenient
 * reading accepts, and is then checked through getters that are often named differently from the
 * JSON keys.
 */
package com.ixdelin.mobile.module.business;

import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.google.gson.Gson;
import com.ixdelin.mobile.module.business.models.NewBanner;
import com.ixdelin.mobile.module.business.models.ProductType;
import com.ixdelin.mobile.module.business.models.SecondCategory;
import com.ixdelin.mobile.module.business.models.Voucher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoryModelsTest {

    /**
     * One Gson instance with default settings reads every model in the test.
     */
    private final Gson gson = new Gson();

    @Test
    public void categoriesBannersAndVouchersReadUnderTheirKeys() {
        // Keys and getters differ here: 'name' comes back from getTitle, 'onSale' from isOnSales,
        // 'secondaryCount' from getSecondCount and the 'secondary' array from getChildList.
        ProductType type = gson.fromJson("{'id':3,'name':'饮品','onSale':true,'secondaryCount':2,"
                + "'secondary':[{'id':31,'name':'咖啡','onSale':true},{'id':32,'name':'茶'}]}", ProductType.class);
        assertEquals("饮品", type.getTitle());
        assertTrue(type.isOnSales());
        assertEquals(2, type.getSecondCount());
        SecondCategory coffee = type.getChildList().get(0);
        assertEquals("咖啡", coffee.getName());
        assertTrue(coffee.isOnSale());
        // The second child has no 'onSale' key, so it reads as false.
        assertFalse(type.getChildList().get(1).isOnSale());

        // Only item counts are checked, so the holder callbacks create and bind nothing.
        ExpandableRecyclerAdapter<ProductType, SecondCategory, ParentViewHolder, ChildViewHolder> adapter =
                new ExpandableRecyclerAdapter<ProductType, SecondCategory, ParentViewHolder, ChildViewHolder>(
                        Collections.singletonList(type)) {
                    @Override
                    public ParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
                        return null;
                    }

                    @Override
                    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
                        return null;
                    }

                    @Override
                    public void onBindParentViewHolder(ParentViewHolder holder, int position, ProductType parent) {
                    }

                    @Override
                    public void onBindChildViewHolder(ChildViewHolder holder, int parentPosition, int childPosition,
                                                      SecondCategory child) {
                    }
                };
        // Collapsed, the single parent is the only item; expanding it adds its two children, so 1
        // + 2 = 3.
        assertEquals(1, adapter.getItemCount());
        adapter.expandParent(0);
        assertEquals(3, adapter.getItemCount());

        // 'mallBannerType' is read by getBannerTypes, and the nested 'product' object keeps its
        // string id.
        NewBanner banner = gson.fromJson("{'bannerImageUrl':'b.png','mallBannerType':2,'product':{'flag':1,'id':'p9'}}",
                NewBanner.class);
        assertEquals(2, banner.getBannerTypes());
        assertEquals("p9", banner.getProduct().getId());

        // Only the name, faceValue, the manJian flag and the first effective time's end are
        // checked; manJianMoney is read but not asserted.
        Voucher voucher = gson.fromJson("{'name':'满减券','faceValue':500,'manJian':true,'manJianMoney':3000,"
                + "'effectiveTimes':[{'begin':1,'end':2}]}", Voucher.class);
        assertEquals("满减券", voucher.getName());
        assertEquals(500, voucher.getFaceValue());
        assertTrue(voucher.isManJian());
        assertEquals(2, voucher.getEffectiveTimes().get(0).getEnd());
    }
}
