/*
 * Checks how Product turns its spec data into attribute groups and priced combinations, how it
 * matches member levels, and how ProductAttrs decides equality. Gson builds each product from JSON
 * in which 'customAttr' is itself a JSON string holding the spec groups. 'priceMap' nests price
 * entries by the first group's key and then by the second group's key. The combination list is
 * derived from both and, as one test shows, is built once and handed back on later calls.
 */
package com.ixdelin.mobile.module.business;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.business.models.CustomAttr;
import com.ixdelin.mobile.module.business.models.Level;
import com.ixdelin.mobile.module.business.models.Product;
import com.ixdelin.mobile.module.business.models.ProductAttrs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    /**
     * Two groups, colour then size, each value paired with the key that priceMap uses.
     */
    private static final String SPECS = "[{'text':'颜色','val':[{'val':'红','key':'c1'},{'val':'蓝','key':'c2'}]},"
            + "{'text':'尺码','val':[{'val':'S','key':'s1'},{'val':'M','key':'s2'}]}]";

    private final Gson gson = new Gson();

    /**
     * gson.toJson(specs) turns the spec text into a quoted, escaped JSON string, so customAttr
     * arrives as text for Product to parse. The more text is pasted in raw after it, so it must be
     * empty or start with a comma.
     */
    private Product product(boolean multiSpec, String specs, String more) {
        return gson.fromJson("{'multiSpec':" + multiSpec + ",'customAttr':" + gson.toJson(specs) + more + "}",
                Product.class);
    }

    /**
     * Pairs names and ids by index, so ids needs at least as many entries as names.
     */
    private static ProductAttrs attrs(List<String> names, List<String> ids) {
        ProductAttrs attrs = new ProductAttrs();
        for (int i = 0; i < names.size(); i++) {
            attrs.addAttr(names.get(i), ids.get(i));
        }
        return attrs;
    }

    @Test
    public void multiSpecProductGivesGroupsAndPricedCombinations() {
        Product product = product(true, SPECS, ",'priceMap':{"
                + "'c1':{'s1':{'price':1200,'stock':5,'image':'red.png','barcode':'690'},'s2':{'price':1300,'stock':0}},"
                + "'c2':{'s2':{'price':'','stock':1}}}");

        List<CustomAttr> groups = product.getCustomAttr();
        assertEquals(2, groups.size());
        assertEquals("颜色", groups.get(0).getText());
        assertEquals(Arrays.asList("红", "蓝"), groups.get(0).getVals());
        assertEquals(Arrays.asList("c1", "c2"), groups.get(0).getKeys());
        assertEquals("尺码", groups.get(1).getText());

        // Of the four colour-size pairs only red/S and red/M come back: blue/S has no priceMap
        // entry, and blue/M, with its empty price string, is not among them.
        List<ProductAttrs> combinations = product.getCustomAttrs();
        assertEquals(2, combinations.size());
        ProductAttrs first = combinations.get(0);
        assertEquals(Arrays.asList("红", "S"), first.getAttrs());
        assertEquals(Arrays.asList("c1", "s1"), first.getIds());
        assertEquals(1200, first.getPrice());
        assertEquals(5, first.getStock());
        assertEquals("red.png", first.getImage());
        assertEquals("690", first.getBarcode());
        ProductAttrs second = combinations.get(1);
        assertEquals(Arrays.asList("红", "M"), second.getAttrs());
        assertEquals(1300, second.getPrice());
        // red/M's priceMap entry carries no image, so none is set.
        assertNull(second.getImage());
    }

    @Test
    public void singleSpecOrUnreadableSpecsGiveEmptyListsParsedOnce() {
        // multiSpec false yields empty lists even though the specs are valid.
        Product single = product(false, SPECS, "");
        assertTrue(single.getCustomAttr().isEmpty());
        assertTrue(single.getCustomAttrs().isEmpty());

        // This bare text is not a JSON array, so parsing yields no groups.
        Product broken = product(true, "颜色", "");
        List<ProductAttrs> combinations = broken.getCustomAttrs();
        assertTrue(combinations.isEmpty());
        assertTrue(broken.getCustomAttr().isEmpty());
        // The second call returns the same list instance, so the combinations are derived only
        // once.
        assertSame(combinations, broken.getCustomAttrs());
    }

    @Test
    public void memberLevelsMatchByIdAndJoinTheirNames() {
        Product product = gson.fromJson("{'levels':[{'id':1,'name':'金卡'},{'id':2,'name':'银卡'}]}", Product.class);
        // The probe level has an id but no name, so contain matches on the id alone.
        Level silver = new Level();
        silver.setId(2);
        assertTrue(product.contain(silver));
        silver.setId(3);
        assertFalse(product.contain(silver));
        // Names are joined in list order with 、 between them.
        assertEquals("金卡、银卡", product.getLevelsText());

        // A product with no levels answers false and an empty string rather than failing.
        Product none = new Product();
        assertFalse(none.contain(silver));
        assertEquals("", none.getLevelsText());
    }

    @Test
    public void attrsMatchByIdsElseByNames() {
        // Two combinations are equal when the ids match, whatever the names, or when the names
        // match, whatever the ids; blue/S differs in both and is not equal.
        ProductAttrs red = attrs(Arrays.asList("红", "S"), Arrays.asList("c1", "s1"));
        assertEquals(red, attrs(Arrays.asList("赤", "小"), Arrays.asList("c1", "s1")));
        assertEquals(red, attrs(Arrays.asList("红", "S"), Arrays.asList("c9", "s9")));
        assertNotEquals(red, attrs(Arrays.asList("蓝", "S"), Arrays.asList("c2", "s1")));
        // Equal combinations are found in a hash set whichever list they match on.
        Set<ProductAttrs> set = new HashSet<>(Arrays.asList(red));
        assertTrue(set.contains(attrs(Arrays.asList("赤", "小"), Arrays.asList("c1", "s1"))));
        assertTrue(set.contains(attrs(Arrays.asList("红", "S"), Arrays.asList("c9", "s9"))));
    }
}
