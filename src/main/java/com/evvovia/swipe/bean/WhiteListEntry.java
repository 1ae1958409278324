/*
 * Pairs a WhiteListInfo with a flags word that starts at 0x1000.
 */
package com.evvovia.swipe.bean;

import com.tormedor.coolphone.bean.WhiteListInfo;

public final class WhiteListEntry {
	public int flags = 0x00001000;
	public WhiteListInfo whiteListInfo;
}
