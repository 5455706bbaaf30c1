/*
 * Maps readable constant names to the short alias strings that identify topics and sections,
 * grouped by screen area. Several names share one value, such as TOUR_GO and TOUR_FG both being
 * "T1". A lookup by value cannot tell such names apart, and a switch can list each shared value in
 * only one case label.
 */
package com.draleto.gzxhs.nm;

public class TopicAlias {
	public static final String MAIN_FABU = "M-01";// 发布
	/**
	 * Sub-entries reuse their parent's alias as a prefix, so "M-01-01", "M-01-02" and "M-01-10"
	 * all extend MAIN_FABU's "M-01".
	 */
	public static final String MAIN_SHIPING = "M-01-01";
	public static final String MAIN_CHABA = "M-01-02";
	public static final String Main_SJB = "M-01-10";
	/**
	 * These aliases lack the dash used by the M- entries, so "M1" and "M-01" are different keys.
	 */
	public static final String JFZ_T1 = "M1"; // 鸡飞狗跳（T1）
	public static final String JFZ_T2 = "M2"; // 奇闻轶事（T2）
	public static final String BAN_ZN = "M4";
	public static final String MAIN_WANGSHI = "M-02";// 网事
	public static final String MAIN_ZAIXIAN = "M-03";// 在线
	public static final String MAIN_REDIAN = "M-05";// 热点
	public static final String MAIN_LVYOU = "M-06";// 旅游
	public static final String MAIN_YULE = "M-09";// 娱乐
	public static final String MAIN_BANSHI = "M-08";// 办事
	public static final String MAIN_BIANMING = "M-10";// 便民
	public static final String MAIN_12 = "M-11";// 12333
	public static final String MAIN_TIANQI = "M-12";// 天气
	public static final String MAIN_GZSJ = "M-13";// 广州市街
	public static final String MAIN_TV = "M-16";// 电视台
	// 热点
	public static final String IMC = "imc"; // 头条
	public static final String WV = "wv"; // 视频
	public static final String AC = "ac"; // 活动
	public static final String CB = "cb"; // 曝光
	public static final String WBQ = "WBQ"; // 微博墙
	public static final String CL = "cl"; // 图片处理
	// 旅游
	public static final String TOUR_GO = "T1"; // 出游
	public static final String TOUR_GO2 = "T2"; // 出游
	/**
	 * TOUR_FG has the same value as TOUR_GO ("T1"), and TOUR_YJ has the same value as TOUR_GO2
	 * ("T2").
	 */
	public static final String TOUR_FG = "T1"; // 风光
	public static final String TOUR_YJ = "T2"; // 名食
	public static final String TOUR_TOS = "T3"; // 名食
	public static final String TOUR_TS = "T5"; // 酒店
	/**
	 * TOUR_PAK and TOUR_PK share "T33", and TOUR_TS and TOUR_HOTEL share "T5".
	 */
	public static final String TOUR_PAK = "T33"; // 色影
	public static final String TOUR_PK = "T33"; // 古迹
	public static final String TOUR_HOTEL = "T5"; // 酒店
	public static final String TOUR_JDZS = "T4"; // 古迹
	public static final String TOUR_FOOD = "T7"; // 攻略

	// 娱乐
	public static final String FUN_XC = "F1"; // 广场
	public static final String FUN_DY = "F2"; // KTV
	public static final String FUN_KTV = "F3"; // KTV

	public static final String FUN_SJ = "E1"; // 涉及
	public static final String FUN_MOV = "E2"; // 电影
	public static final String FUN_CY = "E3"; // 餐饮
	public static final String FUN_HD = "F4"; // 活动

	// 新节目
	public static final String TV_V1 = "V1"; // V1
	/**
	 * TV_V2 to TV_V4 hold "TV2" to "TV4", the same strings as TV_ZJSN, TV_BTKG and TV_BK. TV_V1 is
	 * "V1" and TV_CNC is "TV1".
	 */
	public static final String TV_V2 = "TV2"; // V2
	public static final String TV_V3 = "TV3"; // V3
	public static final String TV_V4 = "TV4"; // V4
	public static final String TV_CNC = "TV1"; // 资讯时代
	public static final String TV_ZJSN = "TV2"; // 资讯时代
	public static final String TV_BTKG = "TV3"; // 资讯时代
	public static final String TV_BK = "TV4"; // 明星

	// 领导语录
	public static final String DJP = "ZXDJP";
	public static final String JTLK = "JTLK";
	public static final String GJXL = "GJXL";
	public static final String YXDY = "YXDY";

	// 办事便民
	public static final String SBFW = "SBFW";
	public static final String TCC = "TCC";
	public static final String WZCX = "WZCX";
	public static final String HFJN = "HFJN";
	public static final String SDMJF = "SDMJF";
	public static final String JYZ = "JYZ";

	public static final String GOVER_WSYY = "G1";
	public static final String GOVER_BSCJ = "G2";
	public static final String GOVER_WSBS = "G3";
	public static final String GOVER_XXGK = "G4";

	// 12345
	public static final String GY = "TC-1";
	public static final String NY = "TC-2";

	// 网事
	public static final String WEB = "W1";

	// 36行
	public static final String FAC_TEL = "F1"; // 电话查询
	public static final String FAC_FAS = "F3"; // 出门快迟
	public static final String FAC_BAK = "F2"; // 银行
	public static final String FAC_TRAS = "F4"; // 出门快迟

	// ==============================================================================
	public static final String HOT_WYBL = "H1";
	public static final String HOT_JYXC = "H2";
	public static final String HOT_WY = "H3";
	public static final String HOT_TP = "H4";

	public static final String HOT_BL = "I1";
	public static final String HOT_JY = "I2";
	public static final String HOT_WB = "I3";

	public static final String NEW_GROUP = "P1";
	public static final String NEW_JY = "N1";
	
	public static final String TODAY_ZX = "Y1";
	public static final String TODAY_NEW = "Y2";
	
	/**
	 * These later M- aliases continue the numbering of the main entries above, and MAIN_MLGY adds
	 * a further suffix, "M-30-3".
	 */
	public static final String MAIN_SNYY = "M-21";
	public static final String MAIN_PBZW = "M-20";
	public static final String MAIN_HF = "M-27";
	public static final String MAIN_TCZS = "M-22";
	public static final String MAIN_RDHD = "M-25";
	public static final String MAIN_MLGY = "M-30-3";
	public static final String MAIN_ASZG = "M-24";

	public static final String SNSG = "S-10";
	public static final String SNQH = "S-11";

	/**
	 * The FAC-prefixed values differ from the F-prefixed FAC_ constants above, so FAC_BANK
	 * ("FAC5") and FAC_BAK ("F2") are separate keys.
	 */
	public static final String FAC_HOSPITAL = "FAC2";
	public static final String FAC_EDU = "FAC3";
	public static final String FAC_BANK = "FAC5";
	public static final String FAC_TRAFFIC = "FAC4";
	public static final String FAC_CHARGE = "FAC6";
	public static final String FAC_FAST = "FAC7";
	
}
