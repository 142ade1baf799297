/*
 * Holds one product record that Gson deserializes from JSON. The @SerializedName keys rename JSON
 * fields, and unannotated fields are matched by their own names. Most members are plain accessors.
 * The one built path serves multi-spec products: getCustomAttr and getCustomAttrs lazily call
 * initAttrs, which parses the customAttr string into spec groups, lists every combination of one
 * value per group, and prices each combination by walking priceMap after convertKeyValueToJSON
 * turns it into a JSONObject tree. Both lists are built together and kept in fields, so the first
 * getter call does the work and later calls return the same lists.
 */
package com.ixdelin.mobile.module.business.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.ixdelin.mobile.module.common.models.MallScope;
import com.ixdelin.mobile.module.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable, with no checks: every setter stores its argument unchanged. The only derived state is
 * the spec lists and priceMapJsonObject, which initAttrs builds on demand from customAttr and
 * priceMap.
 */
public class Product {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("pics")
    private List<String> icons;
    @SerializedName("price")
    private long price;
    @SerializedName("originalPrice")
    private long originalPrice;
    /**
     * Gson fills this from subTitle, so getIntro returns whatever the JSON sent under that key.
     */
    @SerializedName("subTitle")
    private String intro;
    @SerializedName("detail")
    private String detail;
    @SerializedName("saleCount")
    private int saleCount;
    @SerializedName("serialNumber")
    private String serialNumber;
    @SerializedName("remark")
    private String remark;
    /**
     * Read from the JSON key banner; isBanner and setIsBanner are its accessors.
     */
    @SerializedName("banner")
    private boolean isBanner;
    @SerializedName("priorityBanner")
    private int priorityBanner;
    @SerializedName("bannerIcon")
    private String bannerIcon;
    @SerializedName("coverIcon")
    private String coverIcon;
    @SerializedName("commentNum")
    private int commentNum;
    @SerializedName("stock")
    private int stock;
    @SerializedName("valid")
    private boolean valid;
    @SerializedName("stockControl")
    private int stockControl;
    @SerializedName("description")
    private String description;
    /**
     * Has no annotation, so Gson matches it by the field name categories; the same holds for the
     * other unannotated fields below.
     */
    private List<Category> categories;
    @SerializedName("promotionType")
    private int promotionType;
    /**
     * Raw JSON text of the spec groups. No getter returns it; only initAttrs parses it, and
     * getCustomAttr returns the parsed CustomAttr list instead.
     */
    @SerializedName("customAttr")
    private String customAttr;
    /**
     * Exposed through getTag and setTag, which read and replace the whole list.
     */
    @SerializedName("tags")
    private List<String> tags;
    private List<ProductVideo> videos;
    private String widePic;
    @SerializedName("subscript")
    private int subscript;
    /**
     * Declared as Object so Gson keeps the JSON shape as it arrives. For a JSON object Gson builds
     * nested LinkedTreeMap instances with numbers as Double, and that is the form initAttrs casts
     * and converts.
     */
    @SerializedName("priceMap")
    private Object priceMap;
    /**
     * Picks the branch in getCustomAttr and getCustomAttrs: false gives empty lists, true builds
     * them from customAttr and priceMap.
     */
    @SerializedName("multiSpec")
    private boolean multiSpec;
    @SerializedName("customService")
    private String customService;
    @SerializedName("expire")
    private boolean expire;
    /**
     * Spec combinations that have a price and stock, built lazily by initAttrs. If the JSON
     * carries an attrs key, Gson fills this field and getCustomAttrs returns that list without
     * building.
     */
    private ArrayList<ProductAttrs> attrs;
    /**
     * One CustomAttr per spec group, in customAttr order. A customNames key in the JSON likewise
     * skips the lazy build in getCustomAttr.
     */
    private ArrayList<CustomAttr> customNames;
    private Map<String, Float> memberPriceMap;
    @SerializedName("freightId")
    private String freightId;
    @SerializedName("freMeasure")
    private int freMeasure;
    @SerializedName("integralExchangePermit")
    private boolean integralExchangePermit;
    @SerializedName("integralExchangeScale")
    private int integralExchangeScale;
    @SerializedName("baseSaleCount")
    private int baseSaleCount;
    @SerializedName("freight")
    private Freight freight;
    @SerializedName("isNeedPost")
    private boolean isNeedPost;
    @SerializedName("simpleDetail")
    private String simpleDetail;
    @SerializedName("isHideOriginPrice")
    private boolean isHideOriginPrice;
    @SerializedName("isHideSerial")
    private boolean isHideSerial;

    @SerializedName("panicSwitch")
    private boolean panicSwitch;
    @SerializedName("panicBegin")
    private long panicBegin;
    @SerializedName("panicEnd")
    private long panicEnd;
    @SerializedName("panicCount")
    private int panicCount;
    @SerializedName("panicPrice")
    private long panicPrice;
    @SerializedName("panicStatus")
    private int panicStatus;    //抢购状态
    @SerializedName("serverTime")
    private long serverTime;
    private long panicSignUpBegin;   //报名开始时间
    private long panicSignUpEnd;     //报名结束时间
    private int panicSignUpNumber;  //报名人数
    private int panicSignUpMinimum; //成团人数

    @SerializedName("groupStatus")
    private int groupStatus;        //团购状态
    @SerializedName("groupBegin")
    private long groupBegin;           //团购开始时间
    @SerializedName("groupEnd")
    private long groupEnd;             //团购结束时间
    @SerializedName("groupPrice")
    private int groupPrice;            //团购价格
    @SerializedName("groupPerson")
    private int groupPerson;           //拼团人数
    /**
     * Elements are the inner GroupMember class declared at the end of this type.
     */
    @SerializedName("groupMems")
    private ArrayList<Product.GroupMember> groupMems;   //团成员
    @SerializedName("groupRules")
    private GroupRule groupRules;        //团购规则
    private String unit;                 //单位
    /**
     * This field, like consumeName, productType, mall, groupRules, simpleDetail and videos, has a
     * getter but no setter, so only deserialization gives it a value.
     */
    private int maxConsumeNum;          //计次购买最大数
    private String consumeName;
    private int addNumber;

    @SerializedName("levelSwitch")
    private boolean levelSwitch;           //是否开启会员优惠
    @SerializedName("levels")
    private List<Level> levels;            //允许优惠的会员等级

    @SerializedName("groupTimeInterval")
    private int groupTimeInterval;         //拼团时间限制
    @SerializedName("isHideBalancePay")
    private boolean isHideBalancePay;      //隐藏余额支付

    @SerializedName("mallObjectId")
    private String mallObjectId;
    @SerializedName("mall")
    private MallScope mall;

    private int headIndex;
    /**
     * Kept as Object. getCustomFields exposes it only when Gson produced a LinkedTreeMap, that is,
     * when the JSON value was an object.
     */
    private Object customFields;

    @SerializedName("postType")
    private int postType;

    private int singleUserLimitCount;   //单商品限购数量
    private int panicType;
    private int productType;

    /**
     * Gson matches this by the name isLimitBuy, while the Java accessors are isLimitBuy() and
     * setLimitBuy.
     */
    private boolean isLimitBuy;
    private int limitBuyNumber;
    private int minBuyNumber; //最低购买商品数量

    public int getMinBuyNumber() {
        return minBuyNumber;
    }

    public void setMinBuyNumber(int minBuyNumber) {
        this.minBuyNumber = minBuyNumber;
    }

    public int getLimitBuyNumber() {
        return limitBuyNumber;
    }

    public void setLimitBuyNumber(int limitBuyNumber) {
        this.limitBuyNumber = limitBuyNumber;
    }

    public boolean isLimitBuy() {
        return isLimitBuy;
    }

    public void setLimitBuy(boolean limitBuy) {
        isLimitBuy = limitBuy;
    }

    public int getProductType() {
        return productType;
    }

    public int getSingleUserLimitCount() {
        return singleUserLimitCount;
    }

    public void setSingleUserLimitCount(int singleUserLimitCount) {
        this.singleUserLimitCount = singleUserLimitCount;
    }

    public int getPanicType() {
        return panicType;
    }

    public void setPanicType(int panicType) {
        this.panicType = panicType;
    }

    public boolean isHideBalancePay() {
        return isHideBalancePay;
    }

    public void setHideBalancePay(boolean hideBalancePay) {
        isHideBalancePay = hideBalancePay;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    /**
     * JSONObject copy of priceMap, made during initAttrs once the spec groups have parsed. It is
     * read only inside that method and printed by toString.
     */
    private JSONObject priceMapJsonObject;

    public int getHeadIndex() {
        return headIndex;
    }

    public void setHeadIndex(int headIndex) {
        this.headIndex = headIndex;
    }

    public int getMaxConsumeNum() {
        return maxConsumeNum;
    }

    public String getConsumeName() {
        return consumeName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getGroupTimeInterval() {
        return groupTimeInterval;
    }

    public void setGroupTimeInterval(int groupTimeInterval) {
        this.groupTimeInterval = groupTimeInterval;
    }

    public boolean isLevelSwitch() {
        return levelSwitch;
    }

    public void setLevelSwitch(boolean levelSwitch) {
        this.levelSwitch = levelSwitch;
    }

    /**
     * True only for a non-null, non-empty levels list, so a product with no levels set matches no
     * level in contain.
     */
    public boolean hasLevels() {
        return (levels != null && levels.size() > 0);
    }

    /**
     * Returns true at the first stored level whose getId() equals the argument's under ==, and
     * false when no levels are stored. A null argument is dereferenced only when the list has
     * entries.
     */
    public boolean contain(Level level) {
        if (hasLevels()) {
            for (Level temp : levels) {
                if (temp.getId() == level.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Joins level names with the separator 、, so names A, B and C give A、B、C. A null or empty list
     * gives an empty string.
     */
    public String getLevelsText() {
        String levelsText = "";
        if (levels != null && levels.size() > 0) {
            for (int i = 0; i < levels.size(); i++) {
                // The separator goes before every name but the first, so no trailing separator is
                // left.
                if (i != 0) {
                    levelsText += "、";
                }
                levelsText += levels.get(i).getName();
            }
        }
        return levelsText;
    }

    public String getMallObjectId() {
        return mallObjectId;
    }

    public void setMallObjectId(String mallObjectId) {
        this.mallObjectId = mallObjectId;
    }

    public MallScope getMall() {
        return mall;
    }

    public long getGroupBegin() {
        return groupBegin;
    }

    public void setGroupBegin(long groupBegin) {
        this.groupBegin = groupBegin;
    }

    public long getGroupEnd() {
        return groupEnd;
    }

    public void setGroupEnd(long groupEnd) {
        this.groupEnd = groupEnd;
    }

    public int getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(int groupPrice) {
        this.groupPrice = groupPrice;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getGroupPerson() {
        return groupPerson;
    }

    public void setGroupPerson(int groupPerson) {
        this.groupPerson = groupPerson;
    }

    public ArrayList<GroupMember> getGroupMems() {
        return groupMems;
    }

    public void setGroupMems(ArrayList<GroupMember> groupMems) {
        this.groupMems = groupMems;
    }

    public GroupRule getGroupRules() {
        return groupRules;
    }

    public boolean isPanicSwitch() {
        return panicSwitch;
    }

    public void setPanicSwitch(boolean panicSwitch) {
        this.panicSwitch = panicSwitch;
    }

    public long getPanicBegin() {
        return panicBegin;
    }

    public void setPanicBegin(long panicBegin) {
        this.panicBegin = panicBegin;
    }

    public long getPanicEnd() {
        return panicEnd;
    }

    public void setPanicEnd(long panicEnd) {
        this.panicEnd = panicEnd;
    }

    public int getPanicCount() {
        return panicCount;
    }

    public void setPanicCount(int panicCount) {
        this.panicCount = panicCount;
    }

    public long getPanicPrice() {
        return panicPrice;
    }

    public void setPanicPrice(long panicPrice) {
        this.panicPrice = panicPrice;
    }

    public int getPanicStatus() {
        return panicStatus;
    }

    public void setPanicStatus(int panicStatus) {
        this.panicStatus = panicStatus;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getPanicSignUpBegin() {
        return panicSignUpBegin;
    }

    public void setPanicSignUpBegin(long panicSignUpBegin) {
        this.panicSignUpBegin = panicSignUpBegin;
    }

    public long getPanicSignUpEnd() {
        return panicSignUpEnd;
    }

    public void setPanicSignUpEnd(long panicSignUpEnd) {
        this.panicSignUpEnd = panicSignUpEnd;
    }

    public int getPanicSignUpNumber() {
        return panicSignUpNumber;
    }

    public void setPanicSignUpNumber(int panicSignUpNumber) {
        this.panicSignUpNumber = panicSignUpNumber;
    }

    public int getPanicSignUpMinimum() {
        return panicSignUpMinimum;
    }

    public void setPanicSignUpMinimum(int panicSignUpMinimum) {
        this.panicSignUpMinimum = panicSignUpMinimum;
    }

    public boolean isHideSerial() {
        return isHideSerial;
    }

    public void setHideSerial(boolean hideSerial) {
        isHideSerial = hideSerial;
    }

    public boolean isHideOriginPrice() {
        return isHideOriginPrice;
    }

    public void setHideOriginPrice(boolean hideOriginPrice) {
        isHideOriginPrice = hideOriginPrice;
    }

    public boolean isNeedPost() {
        return isNeedPost;
    }

    public void setNeedPost(boolean needPost) {
        isNeedPost = needPost;
    }

    public String getSimpleDetail() {
        return simpleDetail;
    }

    public Freight getFreight() {
        return freight;
    }

    public void setFreight(Freight freight) {
        this.freight = freight;
    }

    public int getBaseSaleCount() {
        return baseSaleCount;
    }

    public void setBaseSaleCount(int baseSaleCount) {
        this.baseSaleCount = baseSaleCount;
    }

    public int getIntegralExchangeScale() {
        return integralExchangeScale;
    }

    public void setIntegralExchangeScale(int integralExchangeScale) {
        this.integralExchangeScale = integralExchangeScale;
    }

    public boolean isIntegralExchangePermit() {
        return integralExchangePermit;
    }

    public void setIntegralExchangePermit(boolean integralExchangePermit) {
        this.integralExchangePermit = integralExchangePermit;
    }

    public int getFreMeasure() {
        return freMeasure;
    }

    public void setFreMeasure(int freMeasure) {
        this.freMeasure = freMeasure;
    }

    public String getFreightId() {
        return freightId;
    }

    public void setFreightId(String freightId) {
        this.freightId = freightId;
    }

    /**
     * Sets only the id. Every other field keeps its Java default, so multiSpec is false and the
     * spec getters return empty lists.
     */
    public Product(String id) {
        this.id = id;
    }

    /**
     * No-argument constructor. Gson can use it to create the instance before filling fields from
     * JSON.
     */
    public Product() {
    }

    /**
     * Returns the spec groups. For a single-spec product it returns a list created empty here and
     * kept, so later calls return the same instance. For a multi-spec product it runs initAttrs
     * while customNames is still null.
     */
    public ArrayList<CustomAttr> getCustomAttr() {
        if (!multiSpec) {
            if (customNames == null) {
                customNames = new ArrayList<>();
            }
            return customNames;
        } else {
            // Only customNames is tested, but initAttrs replaces attrs too, so a first call here
            // also discards any attrs list already set.
            if (customNames == null) {
                initAttrs();
            }
            return customNames;
        }
    }

    /**
     * Returns the priced spec combinations, using the same lazy rule as getCustomAttr but keyed on
     * attrs. Whichever getter runs first builds both lists.
     */
    public ArrayList<ProductAttrs> getCustomAttrs() {
        if (!multiSpec) {
            if (attrs == null) {
                attrs = new ArrayList<>();
            }
            return attrs;
        } else {
            if (attrs == null) {
                initAttrs();
            }
            // Passes the list to ToastUtils.log on every multi-spec call, not only the first.
            ToastUtils.log("getCustomAttrs : " + attrs);
            return attrs;
        }
    }

    /**
     * Returns customFields only when it is a LinkedTreeMap, otherwise null. The cast is unchecked,
     * so the value types are whatever Gson produced.
     */
    public LinkedTreeMap<String, String> getCustomFields() {
        if (customFields != null && customFields instanceof LinkedTreeMap) {
            return (LinkedTreeMap<String, String>) customFields;
        } else {
            return null;
        }
    }

    public String getCustomService() {
        return customService;
    }


    public boolean isMultiSpec() {
        return multiSpec;
    }

    public void setMultiSpec(boolean multiSpec) {
        this.multiSpec = multiSpec;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    public String getId() {
        return id;
    }

    public Object getPriceMap() {
        return priceMap;
    }

    public void setPriceMap(JSONObject priceMap) {
        this.priceMap = priceMap;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getIcons() {
        return icons;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public void setIsBanner(boolean isBanner) {
        this.isBanner = isBanner;
    }

    public int getPriorityBanner() {
        return priorityBanner;
    }

    public void setPriorityBanner(int priorityBanner) {
        this.priorityBanner = priorityBanner;
    }

    public String getBannerIcon() {
        return bannerIcon;
    }

    public void setBannerIcon(String iconUrl) {
        this.bannerIcon = iconUrl;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getStockControl() {
        return stockControl;
    }

    public void setStockControl(int stockControl) {
        this.stockControl = stockControl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    /**
     * Returns the list Gson filled from the tags key, or null when the JSON had no such key and
     * setTag was never called.
     */
    public List<String> getTag() {
        return tags;
    }

    public void setTag(List<String> tag) {
        this.tags = tag;
    }

    public List<ProductVideo> getVideos() {
        return videos;
    }

    public String getWidePic() {
        return widePic;
    }

    public void setWidePic(String widePic) {
        this.widePic = widePic;
    }

    public int getSubscript() {
        return subscript;
    }

    public void setSubscript(int subscript) {
        this.subscript = subscript;
    }

    public int getAddNumber() {
        return addNumber;
    }

    public void setAddNumber(int addNumber) {
        this.addNumber = addNumber;
    }

    public void setCustomService(String s) {
        this.customService = s;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    /**
     * Builds customNames and attrs from customAttr and priceMap in three steps: parse each spec
     * group, list every combination of one value per group, then keep only the combinations whose
     * path through the price map ends in a price and a stock. It runs only from the two spec
     * getters, while their list is null.
     */
    private void initAttrs() {
        try {
            attrs = new ArrayList<>();
            customNames = new ArrayList<>();
            // customAttr is expected to be a JSON array of groups shaped like {text,
            // val:[{val,key}]}. Both lists are reset first so a failed parse leaves them non-null,
            // with attrs empty, and later getters do not call initAttrs again.
            JSONArray jsonArray = new JSONArray(customAttr);
            // Current value index for each group. Together the entries name the combination being
            // built; all start at 0.
            int[] indices = new int[jsonArray.length()];
            // Number of values in each group, used as the rollover limit when the indices advance.
            int[] valueCounts = new int[jsonArray.length()];
            // A group missing text or val, or a value missing val or key, throws JSONException,
            // which lands in the outer catch.
            for (int i = 0; i < indices.length; i++) {
                CustomAttr customName = new CustomAttr();
                customName.setText(jsonArray.getJSONObject(i).getString("text"));
                JSONArray subJsonArray = jsonArray.getJSONObject(i).getJSONArray("val");
                for (int j = 0; j < subJsonArray.length(); j++) {
                    customName.addVal(subJsonArray.getJSONObject(j).getString("val"), subJsonArray.getJSONObject(j).getString("key"));
                }
                customNames.add(customName);

                valueCounts[i] = subJsonArray.length();
            }

            // Cleared when the indices roll past the last combination, or when an empty group is
            // met.
            boolean isLoop = true;

            // 逐位递增下标，遍历所有规格组合
            while (indices.length > 0 && isLoop) {
                ProductAttrs productAttrs = new ProductAttrs();
                // Each pass adds one value per group, taken at that group's current index, so a
                // full combination holds one entry per group.
                for (int i = 0; i < indices.length; i++) {
                    JSONArray subJsonArray = jsonArray.getJSONObject(i).getJSONArray("val");
                    // An empty val array ends the enumeration after this pass, because no value
                    // can be taken for that group.
                    if (subJsonArray != null && subJsonArray.length() > 0) {
                        productAttrs.addAttr(subJsonArray.getJSONObject(indices[i]).getString("val"), subJsonArray.getJSONObject(indices[i]).getString("key"));
                        // After the last group's value is added, the indices advance like an
                        // odometer from the last position. With groups of 2 and 3 values the
                        // passes give (0,0), (0,1), (0,2), (1,0), (1,1), (1,2); at (1,2) both
                        // positions roll back to 0, j reaches 0, and the loop ends with 6
                        // combinations.
                        if (i + 1 == indices.length) {
                            for (int j = i; j >= 0; j--) {
                                if (indices[j] + 1 == valueCounts[j]) {
                                    indices[j] = 0;
                                    if (j == 0) {
                                        isLoop = false;
                                    }
                                } else {
                                    indices[j] += 1;
                                    break;
                                }
                            }
                        }
                    } else {
                        isLoop = false;
                    }
                }
                // Only a combination holding at least one value is stored.
                if (productAttrs.getAttrs() != null && productAttrs.getAttrs().size() > 0) {
                    attrs.add(productAttrs);
                }
            }

            // priceMap arrives from Gson as nested LinkedTreeMaps keyed by value key; it is
            // rebuilt as a JSONObject tree so it can be walked one level per spec group. If
            // priceMap is not a LinkedTreeMap the cast fails and the outer catch empties attrs,
            // since no combination built so far has a price.
            priceMapJsonObject = convertKeyValueToJSON((LinkedTreeMap<String, Object>) priceMap);
            // Prices each combination in turn; j is stepped back inside the loop when an entry is
            // removed.
            for (int j = 0; j < attrs.size(); j++) {
                JSONObject jsonObject = null;
                // Walks priceMapJsonObject one level per id from getIds, in group order. For ids
                // k1 then k3 and a map {k1:{k3:{price:100,stock:5}}}, the leaf is
                // {price:100,stock:5}, so the combination gets price 100 and stock 5.
                for (int i = 0; i < attrs.get(j).getIds().size(); i++) {
                    String strKey = attrs.get(j).getIds().get(i);
                    if (jsonObject == null) {
                        // The first id is looked up from the root, and each later id from the
                        // object found for the previous one.
                        jsonObject = priceMapJsonObject.optJSONObject(strKey);
                    } else {
                        jsonObject = jsonObject.optJSONObject(strKey);
                    }
                    // A key absent from priceMap gives an empty leaf, which has no price, so only
                    // this combination is dropped below.
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }

                    if (i + 1 == attrs.get(j).getIds().size()) {
                        try {
                            // getString throws when price is absent, and the explicit throw covers
                            // an empty value, so either case drops the combination. getInt turns
                            // Gson's Double, such as 100.0, into 100.
                            if (!TextUtils.isEmpty(jsonObject.getString("price"))) {
                                attrs.get(j).setPrice(jsonObject.getInt("price"));
                            } else {
                                throw new Exception();
                            }
                            // Stock follows the same rule as price: it must be present and
                            // non-empty, or the combination is dropped.
                            if (!TextUtils.isEmpty(jsonObject.getString("stock"))) {
                                attrs.get(j).setStock(jsonObject.getInt("stock"));
                            } else {
                                throw new Exception();
                            }
                            // image is optional and is left unset when the leaf lacks it.
                            if (jsonObject.has("image")) {
                                attrs.get(j).setImage(jsonObject.getString("image"));
                            }
                            // optString turns an absent barcode into an empty string rather than
                            // throwing.
                            attrs.get(j).setBarcode(jsonObject.optString("barcode"));
                        } catch (Exception e) {
                            // Removing at j shifts the next combination into slot j, so j-- makes
                            // the outer loop revisit that slot. break stops walking the ids of the
                            // removed entry.
                            attrs.remove(j); //删除无效规格
                            j--;
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // The exception is printed and not rethrown, so the getters return whatever lists are
            // left.
            e.printStackTrace();
            // The combinations built before the failure have no price or stock, so none is kept.
            attrs.clear();
        }
    }

    /**
     * Recursively copies a Gson map into a JSONObject. Nested LinkedTreeMap values become nested
     * JSONObjects and every other value is put as is, so the result keeps the input's key paths. A
     * null argument throws here, which initAttrs catches.
     */
    private JSONObject convertKeyValueToJSON(LinkedTreeMap<String, Object> prices) {
        JSONObject json = new JSONObject();

        // Iterates an array copy of the entries. Because Map.Entry is used raw here, getKey
        // returns Object and needs toString.
        Object[] entries = prices.entrySet().toArray();
        for (int j = 0; j < entries.length; j++) {
            Map.Entry entry = (Map.Entry) entries[j];
            try {
                if (entry.getValue() instanceof LinkedTreeMap) {
                    json.put(entry.getKey().toString(), convertKeyValueToJSON((LinkedTreeMap<String, Object>) entry.getValue()));
                } else {
                    json.put(entry.getKey().toString(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * attrs and customNames print as null until one of the spec getters has run, and
     * priceMapJsonObject prints as null until initAttrs gets past parsing. The group fields and
     * the panicSignUp fields are not included.
     */
    @Override
    public String toString() {
        return "Product{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", icons=" + icons +
                ", price=" + price +
                ", originalPrice=" + originalPrice +
                ", intro='" + intro + '\'' +
                ", detail='" + detail + '\'' +
                ", saleCount=" + saleCount +
                ", serialNumber='" + serialNumber + '\'' +
                ", remark='" + remark + '\'' +
                ", isBanner=" + isBanner +
                ", priorityBanner=" + priorityBanner +
                ", bannerIcon='" + bannerIcon + '\'' +
                ", coverIcon='" + coverIcon + '\'' +
                ", commentNum=" + commentNum +
                ", stock=" + stock +
                ", valid=" + valid +
                ", stockControl=" + stockControl +
                ", description='" + description + '\'' +
                ", categories=" + categories +
                ", customAttr='" + customAttr + '\'' +
                ", tags=" + tags +
                ", subscript=" + subscript +
                ", priceMap=" + priceMap +
                ", multiSpec=" + multiSpec +
                ", customService='" + customService + '\'' +
                ", expire=" + expire +
                ", attrs=" + attrs +
                ", customNames=" + customNames +
                ", freightId='" + freightId + '\'' +
                ", freMeasure=" + freMeasure +
                ", integralExchangePermit=" + integralExchangePermit +
                ", integralExchangeScale=" + integralExchangeScale +
                ", baseSaleCount=" + baseSaleCount +
                ", freight=" + freight +
                ", isNeedPost=" + isNeedPost +
                ", simpleDetail='" + simpleDetail + '\'' +
                ", isHideOriginPrice=" + isHideOriginPrice +
                ", isHideSerial=" + isHideSerial +
                ", panicSwitch=" + panicSwitch +
                ", panicBegin=" + panicBegin +
                ", panicEnd=" + panicEnd +
                ", panicCount=" + panicCount +
                ", panicPrice=" + panicPrice +
                ", panicStatus=" + panicStatus +
                ", levelSwitch=" + levelSwitch +
                ", levels=" + levels +
                ", priceMapJsonObject=" + priceMapJsonObject +
                ", isHideBalancePay=" + isHideBalancePay +
                ", mallObjectId=" + mallObjectId +
                ", postType=" + postType +
                ", limitBuyNumber=" + limitBuyNumber +
                ", isLimitBuy=" + isLimitBuy +
                ", singleUserLimitCount=" + singleUserLimitCount +
                '}';
    }

    /**
     * Has no annotation, so Gson fills it from the memberPriceMap key, with String keys and Float
     * values as declared.
     */
    public Map<String, Float> getMemberPriceMap() {
        return memberPriceMap;
    }

    public void setMemberPriceMap(Map<String, Float> memberPriceMap) {
        this.memberPriceMap = memberPriceMap;
    }


    /**
     * Non-static inner class, so any Category created in Java code needs an enclosing Product
     * instance. It holds only an id and a name.
     */
    public class Category {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Pair of cover and source URL strings with getters only, so only deserialization fills it;
     * getVideos returns the list.
     */
    public class ProductVideo {
        private String coverUrl;
        private String sourceUrl;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }
    }

    /**
     * Holds one icon string per entry of groupMems, with no setter.
     */
    public class GroupMember {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
