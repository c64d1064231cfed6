/*
 * RelativeLayout that paints a filled rounded rectangle behind its children. Its color resource id
 * and corner radius come from XML attributes. The paint is resolved from the id in onSizeChanged,
 * so the color applies from the first layout. onDraw runs before the children are drawn, so they
 * appear on top of the shape. setColor takes a resource id and redraws at once.
 */
package com.solvinia.jallalin.customClasses

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.solvinia.jallalin.R

class CustomButton(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private var color = 0
    private var radius = 0.0f
    private var bounds: RectF? = null
    private lateinit var savedContext: Context
    private val paint = Paint()

    init {
        initialize(context, attrs)
    }

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        this.savedContext = context
        val set = R.styleable.CustomButton
        val ta = context.obtainStyledAttributes(attrs, set, defStyleAttr, defStyleRes)

        // Color resource id, resolved to a color in updatePaint()
        color = ta.getResourceId(0, R.color.colorPrimary)
        radius = ta.getDimension(
            1,
            2.1311003E9f
        )

        ta.recycle()
    }

    private fun updatePaint() {
        paint.color = ContextCompat.getColor(savedContext, color)
        paint.isAntiAlias = true
        paint.isDither = false
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()
        bounds = RectF(0f, bottom, right, bottom)
    }

    private fun initialize(context: Context, attrs: AttributeSet) {
        // Layouts skip onDraw by default; without this flag the rounded background would never be
        // painted.
        setWillNotDraw(false)
        val defStyle = 0
        readAttributes(context, attrs, 0, defStyle)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()

        // The shape fills the area inside the padding, using the same radius for both corner axes.
        canvas?.drawRoundRect(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            right,
            bottom,
            radius,
            radius,
            paint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePaint()
    }

    fun setColor(color: Int) {
        this.color = color
        paint.color = ContextCompat.getColor(savedContext, color)
        invalidate()
    }
}
