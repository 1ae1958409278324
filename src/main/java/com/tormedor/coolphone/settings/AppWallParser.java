/*
 * Reads the app wall list from the bundled XML resource into LabelInfo objects in a single
 * pull-parser pass. Each app element starts a new object, which is added to the list when the
 * element closes. Text inside name, package and icon fills that object's fields; the icon text is
 * resolved to a mipmap resource id in this app's package. The result keeps document order, and an
 * XML file without app elements gives an empty array.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.LabelInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析应用墙配置
 */
public class AppWallParser {

    private static final String TAG = AppWallParser.class.getSimpleName();

    /**
     * 解析应用列表
     * @param context   上下文
     * @return  返回适配应用数组
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static LabelInfo[] parseAppWalls(Context context) throws IOException, XmlPullParserException {
        //获取对于xml的解析工具
        XmlResourceParser parser = context.getResources().getXml(R.xml.coolphone_app_walls);
        //获取当前事件类型
        int eventType = parser.getEventType();

        // Holds the name of the last start or end tag seen; text events are routed to a field by
        // this name.
        String tagName = "";
        //当前解析的应用
        LabelInfo appWall = null;
        //解析出的应用列表
        List<LabelInfo> appWalls = new ArrayList<LabelInfo>(2);

        //获取应用中的资源信息
        final Resources resources = context.getResources();
        //获取应用的包名
        final String packageName = context.getPackageName();

        while (XmlPullParser.END_DOCUMENT != eventType) {
            switch (eventType) {
                //标签开始
                case XmlPullParser.START_TAG: {
                    //获取XML标签的名称
                    tagName = parser.getName();
                    if ("app".equals(tagName)) {
                        // Objects are created only on app start tags. The XML must therefore nest
                        // name, package and icon inside an app element, or the text step would
                        // find appWall still null.
                        appWall = new LabelInfo();
                    }
                    break;
                }
                //标签结束
                case XmlPullParser.END_TAG: {
                    tagName = parser.getName();
                    if ("app".equals(tagName)) {
                        // Adding at the end tag means fields set from text before the element
                        // closes are included, and the list follows document order.
                        appWalls.add(appWall);
                    }
                    break;
                }
                //标签内容
                case XmlPullParser.TEXT: {
                    if ("name".equals(tagName)) {
                        //获取AppWall当前标签中文本
                        appWall.name = parser.getText();
                    }
                    if ("package".equals(tagName)) {
                        appWall.packageName = parser.getText();
                    }
                    if ("icon".equals(tagName)) {
                        // <icon>Resources</icon>
                        String icon = parser.getText();
                        //根据图标名获取资源ID
                        appWall.iconResId = resources.getIdentifier(icon, "mipmap", packageName);
                    }
                    break;
                }
                default:
                    break;
            }
            //如果xml没有解析完成，获得下一个事件类型的值
            eventType = parser.next();
        }
        //关闭xml的解析
        parser.close();
        //返回适配应用列表
        return appWalls.toArray(new LabelInfo[appWalls.size()]);
    }
}
