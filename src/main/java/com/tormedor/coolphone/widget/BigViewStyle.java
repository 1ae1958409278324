/*
 * Empty subclass of NotificationCompat.Style that adds no behaviour of its own.
 */
package com.tormedor.coolphone.widget;

import android.support.v4.app.NotificationCompat;

public class BigViewStyle extends NotificationCompat.Style{
}
