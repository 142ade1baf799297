/*
 * Holds one product variant: a list of attribute labels with a matching list of ids, plus its
 * price, stock, barcode and image. Two variants count as equal when their ids, joined in order,
 * match; if they don't, their attribute labels, joined in order, are compared instead. Each
 * comparison is logged through ToastUtils.
 */
package com.ixdelin.mobile.module.business.models;

import com.ixdelin.mobile.module.common.utils.ToastUtils;

import java.util.ArrayList;

public class ProductAttrs {
    /**
     * attrs and ids are parallel: the label at index i belongs with the id at index i.
     */
    private ArrayList<String> attrs = new ArrayList<>();
    private ArrayList<String> ids = new ArrayList<>();
    private long price;
    private int stock;
    private String barcode;
    private String image;

    /**
     * Adds to both lists in one call so they stay the same length and keep their pairing; calling
     * setAttrs or setIds on its own can break that pairing.
     */
    public void addAttr(String attr, String id) {
        attrs.add(attr);
        ids.add(id);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // The instanceof test also rejects null, so the null check before it adds nothing.
        if (o == null || !(o instanceof ProductAttrs)) return false;

        // Each id gets a leading comma, so ids ["3","7"] give ",3,7"; order matters, so ["7","3"]
        // gives a different text.
        String keysText = "";
        for (int i = 0; i < ids.size(); i++) {
            keysText += ("," + ids.get(i));
        }
        ToastUtils.log("equals keys : " + keysText);
        String oKeysText = "";
        ProductAttrs oProductAttrs = (ProductAttrs) o;
        // When the other side's ids were set to null, its loop is skipped and no exception is
        // thrown.
        if (oProductAttrs.getIds() != null) {
            for (int i = 0; i < oProductAttrs.getIds().size(); i++) {
                oKeysText += ("," + oProductAttrs.getIds().get(i));
            }
        }
        ToastUtils.log("equals oKeys : " + oKeysText);
        // Matching ids are enough: labels are only compared when the id texts differ, so equal ids
        // with different labels still count as equal.
        if (keysText.equals(oKeysText))
            return true;

        // Labels are joined the same way, so ["Red","XL"] gives ",Red,XL".
        String attrText = "";
        for (int i = 0; i < attrs.size(); i++) {
            attrText += ("," + attrs.get(i));
        }
        ToastUtils.log("equals attr : " + attrText);
        String oAttrText = "";
        if (oProductAttrs.getAttrs() != null) {
            for (int i = 0; i < oProductAttrs.getAttrs().size(); i++) {
                oAttrText += ("," + oProductAttrs.getAttrs().get(i));
            }
        }
        ToastUtils.log("equals oAttr : " + oAttrText);
        return attrText.equals(oAttrText);
    }

    @Override
    public int hashCode() {
        // equals matches on the id text or, failing that, on the attr text, so a hash of either
        // list could differ for two equal objects; every combination shares one hash and equals
        // decides.
        return 0;
    }

    public ArrayList<String> getAttrs() {
        return attrs;
    }

    public String getBarcode() {
        return barcode;
    }

    public ArrayList<String> getIds() {
        return ids;
    }

    public String getImage() {
        return image;
    }

    public long getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public void setAttrs(ArrayList<String> attrs) {
        this.attrs = attrs;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        // Prints all six fields, with the two lists in ArrayList's own bracketed form.
        return "ProductAttrs{" +
                "attrs=" + attrs +
                ", ids=" + ids +
                ", price=" + price +
                ", stock=" + stock +
                ", barcode='" + barcode + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
