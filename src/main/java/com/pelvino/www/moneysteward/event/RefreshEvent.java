package com.pelvino.www.moneysteward.event;

/**
 * 页面加载完成后通知刷新的事件
 */
public class RefreshEvent {
}
