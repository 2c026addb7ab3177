/*
 * Enumerates banks by code and maps each one to a display name and a drawable icon. Every constant
 * has its own display name, while only seven banks have their own icon and the rest share one
 * generic card icon.
 */
package com.pelleza.coduck.api.wallet

import com.pelleza.coduck.R

enum class BankType {
    CMB,    //招商银行
    ICBC,   //工商银行
    BOC,    //中国银行
    PSBC,   //邮政储蓄
    BCOM,   //交通银行
    CCB,    //建设银行
    ABC,    //农业银行
    BDB,    //保定银行
    BHRCB,  //天津滨海农商银行
    BJRCB,  //北京农商银行
    BOB,    //北京银行
    CBHB,   //渤海银行
    CEB,    //光大银行
    CIB,    //兴业银行
    CITI,   //花旗银行
    CITIC,  //中信银行
    CMBC,   //民生银行
    CQB,    //重庆银行
    CZB,    //浙商银行
    DLB,    //大连银行
    GDB,    //广发银行
    GZCB,   //广州银行
    HBB,    //河北银行
    HBCB,   //湖北银行
    HRBB,   //哈尔滨银行
    HSB,    //徽商银行
    HSBC,   //汇丰银行
    HXB,    //华夏银行
    JSB,    //江苏银行
    NBCB,   //宁波银行
    NJCB,   //南京银行
    NXB,    //宁夏银行
    PAB,    //平安银行
    SCB,    //渣打银行
    SHB,    //上海银行
    SPDB,   //浦发银行
    /**
     * OTHERS gets a generic bank label in description and the common card icon.
     */
    OTHERS; //其他

    /**
     * For example, HSBC or OTHERS falls to the else branch and resolves to icon_common_card.
     */
    val icon: Int
        get() {
            return when (this) {
                CMB -> {
                    R.drawable.zhaoshang_bank_icon
                }
                ICBC -> {
                    R.drawable.gongshang_bank_icon
                }
                BOC -> {
                    R.drawable.zhongguo_bank_icon
                }
                PSBC -> {
                    R.drawable.youzheng_bank_icon
                }
                BCOM -> {
                    R.drawable.jiaotong_bank_icon
                }
                CCB -> {
                    R.drawable.jianshe_bank_icon
                }
                ABC -> {
                    R.drawable.nongye_bank_icon
                }
                else -> {
                    R.drawable.icon_common_card
                }
            }
        }

    /**
     * This when has no else branch, so adding a constant will not compile until its label is added
     * here.
     */
    val description: String
        get() {
            return when (this) {
                CMB -> "招商银行"
                ICBC -> "工商银行"
                BOC -> "中国银行"
                PSBC -> "邮政储蓄"
                BCOM -> "交通银行"
                CCB -> "建设银行"
                ABC -> "农业银行"
                BDB -> "保定银行"
                BHRCB -> "天津滨海农商银行"
                BJRCB -> "北京农商银行"
                BOB -> "北京银行"
                CBHB -> "渤海银行"
                CEB -> "光大银行"
                CIB -> "兴业银行"
                CITI -> "花旗银行"
                CITIC -> "中信银行"
                CMBC -> "民生银行"
                CQB -> "重庆银行"
                CZB -> "浙商银行"
                DLB -> "大连银行"
                GDB -> "广发银行"
                GZCB -> "广州银行"
                HBB -> "河北银行"
                HBCB -> "湖北银行"
                HRBB -> "哈尔滨银行"
                HSB -> "徽商银行"
                HSBC -> "汇丰银行"
                HXB -> "华夏银行"
                JSB -> "江苏银行"
                NBCB -> "宁波银行"
                NJCB -> "南京银行"
                NXB -> "宁夏银行"
                PAB -> "平安银行"
                SCB -> "渣打银行"
                SHB -> "上海银行"
                SPDB -> "浦发银行"
                OTHERS -> "其他银行"
            }
        }
}
