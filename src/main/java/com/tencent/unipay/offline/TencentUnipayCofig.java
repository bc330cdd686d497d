/*
 * Integer codes passed to init and the base-type setters. The environment and unicom codes run
 * 0–2, mobile 10–12 and telecom 20, and each is compared only against codes of its own kind.
 */
package com.tencent.unipay.offline;

public class TencentUnipayCofig {
    //环境配置， 可选
    public static final int ENV_RELEASE = 0; //现网
    public static final int ENV_TEST = 1; //测试环境
    public static final int ENV_DEV = 2; //开发环境
   
    //联通基地类型
    public static final int UNICOM_COMMON = 0;
    public static final int UNICOM_WO = 1;
    public static final int UNICOM_KD = 2;
    
    //移动、电信基地类型
    public static final int MOBILE_COMMON = 10;
    public static final int MOBILE_HE = 11;
    public static final int MOBILE_MM = 12;
    public static final int TELECOM_COMMOM = 20;   
}
