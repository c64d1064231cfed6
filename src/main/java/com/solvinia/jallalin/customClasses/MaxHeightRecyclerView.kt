/*
 * RecyclerView that caps its measured height. When the maxHeight attribute is positive, the
 * parent's height spec is replaced with AT_MOST maxHeight, so the list grows with its content up
 * to the cap and then scrolls.
 */
package com.solvinia.jallalin.customClasses

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R

class MaxHeightRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {

    private var maxHeight = 0

    init {
        readMaxHeightAttributes(context, attrs)
    }

    private fun readMaxHeightAttributes(context: Context, attrs: AttributeSet) {
        val set = R.styleable.MaxHeightRecyclerView
        val ta = context.obtainStyledAttributes(attrs, set)
        // MATCH_PARENT and WRAP_CONTENT come back as negative values, which the check in onMeasure
        // treats as no cap.
        maxHeight = ta.getLayoutDimension(0, maxHeight)
        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var spectHeightMeasureSpec = heightMeasureSpec

        if (maxHeight > 0) {
            // The parent's own spec is discarded: with maxHeight 600 and an EXACTLY 800 spec, the
            // list measures at most 600.
            spectHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, spectHeightMeasureSpec)
    }

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        invalidate()
    }
}
