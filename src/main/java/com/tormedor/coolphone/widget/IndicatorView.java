/*
 * Builds a one-row indicator from an inflated layout: an icon, a message block with a primary line
 * and an optional secondary line, an action text with an optional end icon, a divider and a sub
 * layout. The constructors inflate the layout, look up the parts and read the IndicatorView
 * attributes to fill, restyle, resize or remove each part. Child views declared inside the tag in
 * XML arrive later through addView, which moves them into the action, message or sub layout slot
 * by matching their id against ids read from the attributes. Parts that are replaced, and the
 * secondary line when it is removed, are nulled, and the setters check for null.
 */
package com.tormedor.coolphone.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.StyleableAttrs;

public class IndicatorView extends RelativeLayout implements View.OnClickListener {

    private static final String logTag = IndicatorView.class.getSimpleName();

    /**
     * False only while this view inflates its own layout, so those views go straight to
     * RelativeLayout; once it is true, addView routes each incoming child by its id.
     */
    private boolean inflated;

    /**
     * Stored by setOnClickIndicatorListener even after the action view has been replaced and its
     * clicks are no longer wired.
     */
    private ListenerMarker indicatorListener;

    /**
     * Set by setOnClickMessageListener; while it is non-null, this view is registered as the
     * message view's click listener.
     */
    private ActionMarker messageListener;

    private ImageView iconView;

    private LinearLayout messageLayout;

    private TextView messageView;

    private TextView secondaryMessageView;

    private FrameLayout actionLayout;

    private TextView actionView;

    private View dividerView;

    private FrameLayout subLayout;

    /**
     * Resource ids read from the attributes, -1 when the attribute is absent; a child whose id
     * equals one of them takes over that slot in addView.
     */
    private int actionViewId;

    private int messageViewId;

    private int subLayoutId;

    /**
     * Read only when no primary sub layout id is given; otherwise it stays 0.
     */
    private int subLayoutAltId;

    /**
     * Pixel height shared by the icon, the message block and the action block, or WRAP_CONTENT
     * (-2) when the attribute is absent.
     */
    private int iconSize;

    public IndicatorView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // applyAttributes reads the custom attributes without the default style, so defStyle
        // reaches only the RelativeLayout base attributes.
        applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void applyAttributes(Context context, AttributeSet attributeSet) {
        // inflated stays false during inflate, so the layout's own views, which arrive through the
        // two-argument addView, go to super.addView and skip the id routing.
        inflated = false;
        inflate(context, R.layout.layout_indicator_view, this);
        inflated = true;

        // The casts rely on the layout declaring each id with these view types; a different type
        // in the layout fails here with a ClassCastException.
        iconView = (ImageView) findViewById(R.id.indicator_icon);
        messageView = (TextView) findViewById(R.id.indicator_message);
        secondaryMessageView = (TextView) findViewById(R.id.indicator_secondary_message);
        messageLayout = (LinearLayout) findViewById(R.id.indicator_message_layout);
        actionView = (TextView) findViewById(R.id.indicator_action);
        actionLayout = (FrameLayout) findViewById(R.id.indicator_action_layout);
        dividerView = findViewById(R.id.indicator_divider);
        subLayout = (FrameLayout) findViewById(R.id.indicator_sub_layout);

        // With no attribute set, every part keeps the layout's defaults and every id field stays
        // 0.
        if (null != attributeSet) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                    StyleableAttrs.IndicatorView);

            final int iconMarginStart = typedArray.getDimensionPixelSize(R.styleable.IndicatorView_iv11_iconMarginStart, 0);
            final int actionMarginEnd = typedArray.getDimensionPixelSize(R.styleable.IndicatorView_iv12_actionMarginEnd, 0);

            RelativeLayout.LayoutParams iconLayoutParam = (RelativeLayout.LayoutParams) iconView
                    .getLayoutParams();
            RelativeLayout.LayoutParams actionLayoutParam = (RelativeLayout.LayoutParams) actionLayout
                    .getLayoutParams();

            // Margins are applied only when non-zero, so a missing attribute keeps the layout's
            // own margin. On API 17 and up they are set as start and end and so flip in
            // right-to-left layouts; below that they are set as left and right.
            if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                if (0 != iconMarginStart) {
                    iconLayoutParam.setMarginStart(iconMarginStart);
                }
                if (0 != actionMarginEnd) {
                    actionLayoutParam.setMarginEnd(actionMarginEnd);
                }
            } else {
                if (0 != iconMarginStart) {
                    iconLayoutParam.leftMargin = iconMarginStart;
                }
                if (0 != actionMarginEnd) {
                    actionLayoutParam.rightMargin = actionMarginEnd;
                }
            }

            // The icon size also sets the height of the message and action blocks, so the three
            // line up in one row. Without it the three wrap their content.
            iconSize = typedArray.getDimensionPixelSize(R.styleable.IndicatorView_iv19_iconSize, ViewGroup.LayoutParams.WRAP_CONTENT);

            iconView.getLayoutParams().height = iconSize;
            messageLayout.getLayoutParams().height = iconSize;
            actionLayout.getLayoutParams().height = iconSize;

            // -1 marks an absent id and equals View.NO_ID; addView never compares children that
            // have NO_ID, so a default value can't match a child.
            actionViewId = typedArray.getResourceId(R.styleable.IndicatorView_iv15_actionViewId, -1);
            messageViewId = typedArray.getResourceId(R.styleable.IndicatorView_iv16_messageViewId, -1);
            subLayoutId = typedArray.getResourceId(R.styleable.IndicatorView_iv18_subLayoutId, -1);
            // The alternate sub layout id is read only when the primary one is absent.
            if (-1 == subLayoutId) {
                subLayoutAltId = typedArray.getResourceId(R.styleable.IndicatorView_iv17_subLayoutAltId, -1);
            }

            final String messageText = typedArray.getString(R.styleable.IndicatorView_iv02_message);
            final String secondaryMessageText = typedArray.getString(R.styleable.IndicatorView_iv04_secondaryMessage);
            // Without message text the primary line is taken out of the block; with text, its
            // appearance style is applied only if one is given.
            if (messageText == null) {
                messageLayout.removeView(messageView);
            } else {
                messageView.setText(messageText);

                final int messageTextAppearance = typedArray.getResourceId(R.styleable.IndicatorView_iv03_messageAppearance, -1);
                if (-1 != messageTextAppearance) {
                    applyTextStyle(context, messageView, messageTextAppearance);
                }
            }
            // Without secondary text the primary line is the only line left, so it is centred
            // vertically in the block and pinned to the left, and also to the start on API 17 and
            // up. Nulling the field makes setSecondaryMessageText do nothing.
            if (secondaryMessageText == null) {
                messageLayout.removeView(secondaryMessageView);
                LinearLayout.LayoutParams messageViewLayoutParam = (LinearLayout.LayoutParams) messageView
                        .getLayoutParams();
                messageViewLayoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                    messageViewLayoutParam.gravity |= Gravity.START;
                }
                messageView.setLayoutParams(messageViewLayoutParam);
                secondaryMessageView = null;
            } else {
                secondaryMessageView.setText(secondaryMessageText);

                final int secondaryMessageTextAppearance = typedArray.getResourceId(R.styleable.IndicatorView_iv05_secondaryMessageAppearance, -1);
                if (-1 != secondaryMessageTextAppearance) {
                    applyTextStyle(context, secondaryMessageView, secondaryMessageTextAppearance);
                }
            }

            // Icon type 2 hides the icon but keeps its space, so the message still sits after it.
            // Any other type shows the drawable, or, when there is none, removes the icon and
            // moves the message block to the parent's left or start edge. The type defaults to 1.
            final int iconType = typedArray.getInt(R.styleable.IndicatorView_iv01_iconType, 1);
            final Drawable iconDrawable = typedArray.getDrawable(R.styleable.IndicatorView_iv00_icon);
            if (2 == iconType) {
                iconView.setVisibility(View.INVISIBLE);
            } else if (iconDrawable != null) {
                iconView.setImageDrawable(iconDrawable);
            } else {
                LayoutParams messageLayoutLayoutParams = (LayoutParams) messageLayout
                        .getLayoutParams();
                messageLayoutLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
                // RIGHT_OF with anchor 0 clears the rule that placed the block after the icon; on
                // API 17 and up any END_OF rule is dropped as well.
                messageLayoutLayoutParams.addRule(RIGHT_OF, 0);
                if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                    messageLayoutLayoutParams.addRule(ALIGN_PARENT_START, TRUE);
                    messageLayoutLayoutParams.removeRule(END_OF);
                }

                removeView(iconView);
                iconView = null;
            }

            LayoutParams messageLayoutLayoutParams = (LayoutParams) messageLayout
                    .getLayoutParams();
            // With an icon, including a hidden type-2 icon, the message gets its own start margin.
            // Without one it takes the icon's start margin, so the text starts where the icon
            // would have been. Example: iconMarginStart 16 px and no icon drawable give the
            // message block a 16 px start margin, and the message margin attribute is ignored.
            final int actualMessageMarginStart;
            if (iconView != null) {
                actualMessageMarginStart = typedArray.getDimensionPixelSize(R.styleable.IndicatorView_iv06_messageMarginStart, 0);
            } else {
                actualMessageMarginStart = iconMarginStart;
            }
            if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                messageLayoutLayoutParams.setMarginStart(actualMessageMarginStart);
            } else {
                messageLayoutLayoutParams.leftMargin = actualMessageMarginStart;
            }

            final String textAction = typedArray.getString(R.styleable.IndicatorView_iv07_actionText);
            final Drawable iconAction = typedArray.getDrawable(R.styleable.IndicatorView_iv09_actionIcon);
            // The action is hidden only when it has neither text nor icon; an icon-only action
            // gets null text, which TextView shows as empty.
            if (textAction == null && iconAction == null) {
                actionView.setVisibility(GONE);
            } else {
                actionView.setText(textAction);

                final int actionPadding = typedArray.getDimensionPixelSize(R.styleable.IndicatorView_iv10_actionIconPadding, 0);
                // The icon goes in the end slot, which is on the right before API 17 and flips
                // with layout direction from 17 on; the padding sets the gap between text and
                // icon.
                if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                    actionView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, iconAction,
                            null);
                } else {
                    actionView.setCompoundDrawablesWithIntrinsicBounds(null, null, iconAction, null);
                }
                actionView.setCompoundDrawablePadding(actionPadding);

                final int actionTextAppearance = typedArray.getResourceId(R.styleable.IndicatorView_iv08_actionAppearance, -1);
                if (-1 != actionTextAppearance) {
                    applyTextStyle(context, actionView, actionTextAppearance);
                }
            }

            // The divider shows only when it has both a drawable and a non-zero height; if either
            // is missing, it is hidden.
            final Drawable drawableDivider = typedArray.getDrawable(R.styleable.IndicatorView_iv13_divider);
            final int dividerHeight = typedArray.getDimensionPixelSize(R.styleable.IndicatorView_iv14_dividerHeight, 0);
            if (drawableDivider == null || dividerHeight == 0) {
                dividerView.setVisibility(GONE);
            } else {
                if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
                    dividerView.setBackground(drawableDivider);
                } else {
                    dividerView.setBackgroundDrawable(drawableDivider);
                }
                dividerView.getLayoutParams().height = dividerHeight;
            }

            // Every attribute is read before this point, because the TypedArray can't be used once
            // it is recycled.
            typedArray.recycle();
        }

    }

    /**
     * Copies text size, colour, background and padding from a style resource onto a text view,
     * applying each value only when the style sets it. Zero-valued dimensions count as unset. The
     * indexes passed to the getters follow the order of the attribute array.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static void applyTextStyle(final Context context, final TextView textView,
            final int textStyle) {
        TypedArray appearance = context.obtainStyledAttributes(textStyle,
                new int[]{android.R.attr.textSize, android.R.attr.textColor,
                        android.R.attr.background, android.R.attr.padding,
                        android.R.attr.paddingLeft, android.R.attr.paddingTop,
                        android.R.attr.paddingRight, android.R.attr.paddingBottom});

        final int textSize = appearance.getDimensionPixelSize(0, 0);
        if (textSize != 0) {
            // The size is passed in raw pixels because getDimensionPixelSize has already converted
            // it.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        final ColorStateList textColors = appearance.getColorStateList(1);
        if (textColors != null) {
            textView.setTextColor(textColors);
        }

        final Drawable bg = appearance.getDrawable(2);
        if (bg != null) {
            if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
                textView.setBackground(bg);
            } else {
                textView.setBackgroundDrawable(bg);
            }
        }

        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;
        // The uniform padding fills all four sides first, and each side attribute then overrides
        // its own side when non-zero. Example: padding 8 and paddingLeft 4 give left 4, top 8,
        // right 8 and bottom 8, while paddingTop 0 leaves top at 8, because zero reads as unset.
        final int padding = appearance.getDimensionPixelSize(3, 0);
        if (padding != 0) {
            paddingLeft = paddingTop = paddingRight = paddingBottom = padding;
        }

        final int stylePaddingLeft = appearance.getDimensionPixelSize(4, 0);
        if (stylePaddingLeft != 0) {
            paddingLeft = stylePaddingLeft;
        }
        final int stylePaddingTop = appearance.getDimensionPixelSize(5, 0);
        if (stylePaddingTop != 0) {
            paddingTop = stylePaddingTop;
        }
        final int stylePaddingRight = appearance.getDimensionPixelSize(6, 0);
        if (stylePaddingRight != 0) {
            paddingRight = stylePaddingRight;
        }
        final int stylePaddingBottom = appearance.getDimensionPixelSize(7, 0);
        if (stylePaddingBottom != 0) {
            paddingBottom = stylePaddingBottom;
        }

        // On API 17 and up the computed left and right values go unused. Example: padding 8 with
        // paddingLeft 4 gives start 8 here, but left 4 on older versions.
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
            TypedArray typedArray = context.obtainStyledAttributes(textStyle,
                    new int[]{android.R.attr.paddingStart, android.R.attr.paddingEnd});
            // Start and end fall back to the plain padding, not to left and right
            int relativeStart = padding;
            final int paddingStart = typedArray.getDimensionPixelSize(0, 0);
            if (paddingStart != 0) {
                relativeStart = paddingStart;
            }
            int relativeEnd = padding;
            final int paddingEnd = typedArray.getDimensionPixelSize(1, 0);
            if (paddingEnd != 0) {
                relativeEnd = paddingEnd;
            }
            textView.setPaddingRelative(relativeStart, paddingTop, relativeEnd, paddingBottom);
            typedArray.recycle();
        } else {
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        appearance.recycle();
    }

    /**
     * Entry point for children added with an index; while the own layout is being inflated, every
     * child passes straight to RelativeLayout.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (inflated && View.NO_ID != child.getId()) {
            // Children declared in XML replace or extend the inflated parts by their id; a child
            // without an id is added as it is
            final int childId = child.getId();
            // The checks run in this order: action, sub layout, alternate sub layout, message. An
            // id configured for two slots goes to the first match, and a child whose id matches
            // none of them is not added anywhere.
            if (actionViewId == childId) {
                ViewGroup.LayoutParams actionViewLayoutParams = actionView.getLayoutParams();
                // Index 0 is taken to hold the default action view. The replacement reuses its
                // layout params, so it keeps the same size and placement, and nulling actionView
                // makes the text and click setters skip it.
                actionLayout.removeViewAt(0);
                child.setLayoutParams(actionViewLayoutParams);
                actionLayout.addView(child, index, actionViewLayoutParams);
                actionView = null;
            } else if (subLayoutId == childId) {
                // The child keeps its own params inside the sub layout frame.
                subLayout.addView(child, index, params);
            } else if (subLayoutAltId == childId) {
                RelativeLayout.LayoutParams subLayoutLayoutParams = (RelativeLayout.LayoutParams) subLayout
                        .getLayoutParams();
                // Aligns the sub layout's left edge with the message block; ALIGN_START is removed
                // on API 17 and up because a start rule takes precedence over the matching left
                // rule there.
                subLayoutLayoutParams.addRule(ALIGN_LEFT, R.id.indicator_message_layout);
                if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
                    subLayoutLayoutParams.removeRule(ALIGN_START);
                }
                subLayout.addView(child, index, params);
            } else if (messageViewId == childId) {
                LinearLayout.LayoutParams messageViewLayoutParams = (LinearLayout.LayoutParams) messageView
                        .getLayoutParams();
                // The message's params get CENTER_VERTICAL added and are then reused for the
                // replacement, so it keeps the message line's size and placement.
                messageViewLayoutParams.gravity |= Gravity.CENTER_VERTICAL;
                int messageLayoutChildCount = messageLayout.getChildCount();
                // Removing from the last index down keeps the lower indexes valid; this clears
                // both message lines, not only the primary one.
                for (int i = messageLayoutChildCount - 1; i >= 0; i--) {
                    messageLayout.removeViewAt(i);
                }
                child.setLayoutParams(messageViewLayoutParams);
                messageLayout.addView(child, index, messageViewLayoutParams);
                messageView = null;
            }
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void addView(View view, ViewGroup.LayoutParams params) {
        if (inflated) {
            // Index -1 means append; routing through the indexed overload gives children declared
            // in XML the id handling above.
            addView(view, -1, params);
        } else {
            super.addView(view, params);
        }
    }

    /**
     * A null listener detaches the click handler from the action view; a non-null one registers
     * this view, so the action view's clicks reach onClick.
     */
    public void setOnClickIndicatorListener(ListenerMarker m) {
        indicatorListener = m;
        // Null once a child has replaced the action view.
        if (actionView == null) {
            return;
        }

        if (m != null) {
            actionView.setOnClickListener(this);
        } else {
            actionView.setOnClickListener(null);
        }
    }

    /**
     * Same wiring as the action listener, applied to the primary message line.
     */
    public void setOnClickMessageListener(ActionMarker m) {
        messageListener = m;
        // Null once a child has replaced the message view.
        if (messageView == null) {
            return;
        }

        if (m != null) {
            messageView.setOnClickListener(this);
        } else {
            messageView.setOnClickListener(null);
        }
    }

    public final void hideDivider() {
        dividerView.setVisibility(GONE);
    }

    /**
     * This only changes visibility, so on a view built without a divider drawable or height it
     * shows the divider with the layout's own background and height.
     */
    public final void showDivider() {
        dividerView.setVisibility(VISIBLE);
    }

    public void setMessageText(String text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    /**
     * Does nothing once the secondary line was removed at construction, because the field is
     * nulled there.
     */
    public void setSecondaryMessageText(String text) {
        if (secondaryMessageView != null) {
            secondaryMessageView.setText(text);
        }
    }

    /**
     * Sets the action view's text; does nothing after a child has replaced the action view.
     */
    public void setIndicatorText(String text) {
        if (actionView != null) {
            actionView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

    }

    @Override
    public void destroyDrawingCache() {
        // This also clears the icon's drawable, so the icon stays empty until a new drawable is
        // set. Each part is checked for null because replaced or removed parts are nulled.
        super.destroyDrawingCache();

        if (iconView != null) {
            iconView.setImageDrawable(null);
            iconView.destroyDrawingCache();
        }
        if (messageLayout != null) {
            messageLayout.destroyDrawingCache();
        }
        if (messageView != null) {
            messageView.destroyDrawingCache();
        }
        if (actionView != null) {
            actionView.destroyDrawingCache();
        }
        if (actionLayout != null) {
            actionLayout.destroyDrawingCache();
        }
        if (dividerView != null) {
            dividerView.destroyDrawingCache();
        }
        if (subLayout != null) {
            subLayout.destroyDrawingCache();
        }
    }

}
