/*
 * Custom view that draws a single filled, anti-aliased circle in the middle of its bounds. The
 * constructor reads a color resource id and a radius from XML attributes. The paint color is
 * resolved from that id only in onSizeChanged, so the real color is applied at first layout.
 * setColor also takes a resource id, not a color int, and resolves it at once.
 */
package com.solvinia.jallalin.customClasses

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.solvinia.jallalin.R

class Circle(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var color = 0
    private var radius = 0.0f
    /**
     * Set in readAttributes during construction and used later to resolve color ids.
     */
    private lateinit var savedContext: Context
    private val paint = Paint()

    init {
        initialize(context, attrs)
    }

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        this.savedContext = context
        val set = R.styleable.Circle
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
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        setWillNotDraw(false)
        val defStyle = 0
        readAttributes(context, attrs, 0, defStyle)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Centre is half the width and half the height, ignoring padding: a 100x60 view centres at
        // (50, 30). The radius is not clamped, so a large radius is clipped at the view edges.
        canvas?.drawCircle(
            width / 2f,
            height / 2f,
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
