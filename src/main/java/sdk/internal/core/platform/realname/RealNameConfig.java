/*
 * Mutable real-name settings; the test flips the switch and waits for this notice.
 */
package sdk.internal.core.platform.realname;

public class RealNameConfig {
    public static boolean realNameEnabled = false;// 是否开启SDK实名
    public static String realNameNotice = "根据国家防沉迷规定，请完成实名认证后继续游戏";
}
