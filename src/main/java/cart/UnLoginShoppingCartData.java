package cart;

/**
 * 未登录时的本地购物车表
 */
public class UnLoginShoppingCartData {

    private Long id;
    private String productId;
    private String name;
    private String picurl;
    private String jumpurl;
    private String priceUnit;
    private Integer numProduct;
    private Integer orderStatus;
    private Integer minNum;
    private String firstId;
    private String firstName;
    private String firstValueId; //第一属性的值id
    private String firstValue;
    private String secondId;
    private String secondName;
    private String secondValueId; //第二属性的值id
    private String secondValue;
    private String activeRosyPicurl;
    private String activeRosyTitle;

    public UnLoginShoppingCartData() {
    }

    public UnLoginShoppingCartData(Long id) {
        this.id = id;
    }

    public UnLoginShoppingCartData(Long id, String productId, String name, String picurl, String jumpurl, String priceUnit, Integer numProduct, Integer orderStatus, Integer minNum, String firstId, String firstName, String firstValueId, String firstValue, String secondId, String secondName, String secondValueId, String secondValue, String activeRosyPicurl, String activeRosyTitle) {
        this.id = id;
        this.productId = productId;
        this.name = name;
        this.picurl = picurl;
        this.jumpurl = jumpurl;
        this.priceUnit = priceUnit;
        this.numProduct = numProduct;
        this.orderStatus = orderStatus;
        this.minNum = minNum;
        this.firstId = firstId;
        this.firstName = firstName;
        this.firstValueId = firstValueId;
        this.firstValue = firstValue;
        this.secondId = secondId;
        this.secondName = secondName;
        this.secondValueId = secondValueId;
        this.secondValue = secondValue;
        this.activeRosyPicurl = activeRosyPicurl;
        this.activeRosyTitle = activeRosyTitle;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public Integer getNumProduct() {
        return numProduct;
    }

    public void setNumProduct(Integer numProduct) {
        this.numProduct = numProduct;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getMinNum() {
        return minNum;
    }

    public void setMinNum(Integer minNum) {
        this.minNum = minNum;
    }

    public String getFirstId() {
        return firstId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstValueId() {
        return firstValueId;
    }

    public void setFirstValueId(String firstValueId) {
        this.firstValueId = firstValueId;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getSecondId() {
        return secondId;
    }

    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getSecondValueId() {
        return secondValueId;
    }

    public void setSecondValueId(String secondValueId) {
        this.secondValueId = secondValueId;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getActiveRosyPicurl() {
        return activeRosyPicurl;
    }

    public void setActiveRosyPicurl(String activeRosyPicurl) {
        this.activeRosyPicurl = activeRosyPicurl;
    }

    public String getActiveRosyTitle() {
        return activeRosyTitle;
    }

    public void setActiveRosyTitle(String activeRosyTitle) {
        this.activeRosyTitle = activeRosyTitle;
    }

}
