/*
 * Image-based checkbox with three states: none, some and all selected. A click advances the state
 * and tells a weakly held listener. setSelectStatus sets the state and image from code without
 * telling the listener.
 */
package com.tormedor.coolphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tormedor.coolphone.R;

import java.lang.ref.WeakReference;

public class ThreeStatusCheckbox extends ImageView implements View.OnClickListener{

    private SelectStatus status;
    /**
     * Held weakly, so the view does not keep the listener alive; once the listener is collected,
     * clicks still change the state but no one is told. It starts as a reference to null.
     */
    private WeakReference<SelectListener> listenerRef;
    
    public ThreeStatusCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.setOnClickListener(this);
        this.setImageResource(R.drawable.icon_none_selected);
        status = SelectStatus.SELECT_STATE_NULL;
        listenerRef = new WeakReference<SelectListener>(null);
    }
    
    public SelectStatus getSelectStatus(){
        return status;
    }

    @Override
    public void onClick(View v) {
        // A click never leads to SOME: ALL goes to NULL, while SOME and NULL both go to ALL, so
        // the partial state only comes from setSelectStatus.
        switch(status){
            case SELECT_STATE_ALL: status = SelectStatus.SELECT_STATE_NULL;
                    ThreeStatusCheckbox.this.setImageResource(R.drawable.icon_none_selected);
                    if(listenerRef.get() != null){
                        listenerRef.get().onSelectStatusChanged(ThreeStatusCheckbox.this, status);
                    }
                break;
            case SELECT_STATE_SOME: status = SelectStatus.SELECT_STATE_ALL;
                    ThreeStatusCheckbox.this.setImageResource(R.drawable.icon_all_selected);
                    if(listenerRef.get() != null){
                        listenerRef.get().onSelectStatusChanged(ThreeStatusCheckbox.this, status);
                    }
                break;                
            case SELECT_STATE_NULL: status = SelectStatus.SELECT_STATE_ALL;
                    ThreeStatusCheckbox.this.setImageResource(R.drawable.icon_all_selected);
                    if(listenerRef.get() != null){
                        listenerRef.get().onSelectStatusChanged(ThreeStatusCheckbox.this, status);
                    }
                break;
        }
    }    
    
    public void setSelectListener(SelectListener listener){
        listenerRef = new WeakReference<SelectListener>(listener);
    }
    
    /**
     * Unlike a click, this only updates the state and icon and does not call the listener, so code
     * that syncs the box to outside changes triggers no callback.
     */
    public void setSelectStatus(SelectStatus status){
        this.status = status;
        switch(this.status){
            case SELECT_STATE_NULL: ThreeStatusCheckbox.this.setImageResource(R.drawable.icon_none_selected);
                break;
            case SELECT_STATE_SOME: ThreeStatusCheckbox.this.setImageResource(R.drawable.icon_half_selected);
                break;                
            case SELECT_STATE_ALL: ThreeStatusCheckbox.this.setImageResource(R.drawable.icon_all_selected);
                break;
        }
    }
}
