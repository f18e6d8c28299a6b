/*
 * Fixed web addresses for the four built-in car entries; CarVerticalContentView.buildEntries
 * stores each one as an entry URL, which is opened when that cell is tapped.
 */
package com.tencent.reading.dynamicload.car;

/**
 * 汽车网页链接
 */
public class CarLinks {
    /**
     * 所有品牌页
     */
    public static String getCarBrandUrl(){
       return "https://brands.autoportal.example/car_brand/index.shtml?comefrom=kb";
    }

    /*
    *贷款
     */
    public static String getSecretaryUrl(){
      return "https://m.carloan.example/secretarytf/index?from=722";
    }

    /*
    *汽车商城
     */
    public static String getMallUrl(){
      return "https://mall.autoportal.example/h5";
    }
    /*
    *二手车
     */
    public static String getUsedCarUrl(){
      return "https://m.usedcars.example/partner/?WT.mc_id=app_news_qc_esc";
    }
}
