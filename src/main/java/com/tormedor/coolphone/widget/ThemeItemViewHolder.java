/*
 * Row holder for a theme: bind fills the image, name and checked state from a ThemeEntity, and a
 * row click passes the base holder's position and item to ThemeClickListener. The checked state
 * comes from the entity, so it follows the data rather than a position held by the holder.
 */
package com.tormedor.coolphone.widget;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.ThemeEntity;

/**
 * Holder for one theme row; a click reports the position and entity from the last bind.
 */
class ThemeItemViewHolder extends ItemViewHolder implements View.OnClickListener {

        private ThemeClickListener listener;
        @InjectView(R.id.imageView)
        ImageView mImageView;
        @InjectView(R.id.checkedTextView)
        CheckedTextView mCheckedTextView;

        public ThemeItemViewHolder(View v, ThemeClickListener listener) {
            super(v);
            // Injection comes after super(v) and before bind reads the fields.
            ButterKnife.inject(this, v);
            this.listener = listener;
            // The whole row takes the click, not only the text view.
            v.setOnClickListener(this);
        }

        @Override
        public final void bind(int position, Object item) {
            // Items must be ThemeEntity; any other type throws ClassCastException.
            ThemeEntity theme = (ThemeEntity) item;

            super.bind(position, theme);
            mImageView.setImageResource(theme.imageResId);
            mCheckedTextView.setText(theme.name);
            // Set on every bind, so a recycled row shows this entity's state, not the last one's.
            mCheckedTextView.setChecked(theme.selected);
        }

        @Override
        public void onClick(View v) {
            // With a null listener, clicks do nothing.
            if(listener != null) {
                listener.onThemeSelected(position,(ThemeEntity) item);
            }
        }
    }
