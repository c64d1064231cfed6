/*
 * Color swatch view that draws rounded rectangles in one of three modes. If showRounded is true,
 * one fill covers the whole padded area. If it is false and selected is true, a stroke ring inset
 * by dpToPx(2f) surrounds a fill inset by dpToPx(6f). If both are false, only the inset fill is
 * drawn. The color comes from a resource id attribute, or from a color int once setColorCode
 * stores it in customColor, which then wins in updatePaints. Paint style, stroke width and colors
 * are set up in onSizeChanged, so the ring uses default stroke settings until the first layout.
 */
package com.solvinia.jallalin.customClasses

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.solvinia.jallalin.R
import app.utils.KeyboardUtils

class ColorCode(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var color = 0
    private var radius = 0.0f
    private var strokeRadius = 0.0f
    private lateinit var savedContext: Context
    private val strokePaint = Paint()
    private val fillPaint = Paint()
    private var showRounded = false
    private var selected = false
    /**
     * Null until setColorCode is called; once set, a later resize keeps this color instead of
     * going back to the resource.
     */
    private var customColor: Int? = null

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
        val set = R.styleable.ColorCode
        val ta = context.obtainStyledAttributes(attrs, set, defStyleAttr, defStyleRes)

        // Color resource id, resolved to a color in updatePaints()
        color = ta.getResourceId(0, R.color.colorPrimary)
        // Both flags default to false when the XML omits them.
        selected = ta.getBoolean(3, false)
        showRounded = ta.getBoolean(4, false)

        radius = ta.getDimension(
            1,
            2.1310999E9f
        )
        strokeRadius = ta.getDimension(2, 2.1310999E9f)

        ta.recycle()
    }

    private fun updatePaints() {
        fillPaint.color = customColor ?: ContextCompat.getColor(savedContext, color)
        fillPaint.isAntiAlias = true
        fillPaint.isDither = false
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = KeyboardUtils.dpToPx(2f, context).toFloat()
        strokePaint.color = customColor ?: ContextCompat.getColor(savedContext, color)
        strokePaint.isAntiAlias = true
        strokePaint.isDither = false
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        setWillNotDraw(false)
        val defStyle = 0
        readAttributes(context, attrs, 0, defStyle)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val right = (width - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()

        // showRounded takes priority, so the selected state is ignored while it is true.
        if (showRounded) {
            canvas?.drawRoundRect(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                right,
                bottom,
                radius,
                radius,
                fillPaint
            )
        } else {
            // If dpToPx gives 4 for 2f and 12 for 6f, a 48x48 view with no padding draws the ring
            // from 4 to 44 and the fill from 12 to 36, leaving a gap between them.
            if (selected) {
                // Outline ring around the inset filled shape
                canvas?.drawRoundRect(
                    paddingLeft.toFloat() + KeyboardUtils.dpToPx(2f, context),
                    paddingTop.toFloat() + KeyboardUtils.dpToPx(2f, context),
                    right - KeyboardUtils.dpToPx(2f, context),
                    bottom - KeyboardUtils.dpToPx(2f, context),
                    strokeRadius,
                    strokeRadius,
                    strokePaint
                )
                canvas?.drawRoundRect(
                    paddingLeft.toFloat() + KeyboardUtils.dpToPx(6f, context),
                    paddingTop.toFloat() + KeyboardUtils.dpToPx(6f, context),
                    right - KeyboardUtils.dpToPx(6f, context),
                    bottom - KeyboardUtils.dpToPx(6f, context),
                    radius,
                    radius,
                    fillPaint
                )
            } else {
                // The fill uses the same inset as in the selected case, so toggling selection only
                // adds or removes the ring and the swatch keeps its size.
                canvas?.drawRoundRect(
                    paddingLeft.toFloat() + KeyboardUtils.dpToPx(6f, context),
                    paddingTop.toFloat() + KeyboardUtils.dpToPx(6f, context),
                    right - KeyboardUtils.dpToPx(6f, context),
                    bottom - KeyboardUtils.dpToPx(6f, context),
                    radius,
                    radius,
                    fillPaint
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePaints()
    }

    /**
     * Takes a color int, unlike the resource id held in color, and updates both paints at once so
     * the change shows before any resize.
     */
    fun setColorCode(color: Int) {
        customColor = color
        fillPaint.color = color
        strokePaint.color = color
        invalidate()
    }

    /**
     * Size is unchanged, so a redraw is enough and no new layout is requested.
     */
    fun setColorCodeSelected(selected: Boolean) {
        this.selected = selected
        invalidate()
    }
}
