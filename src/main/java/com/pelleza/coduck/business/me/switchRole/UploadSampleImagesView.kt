/*
 * Custom RelativeLayout that, once inflated from XML, fills itself with a horizontal list of
 * sample images from SampleImagesAdapter, spaced by a padding value read from its styleable
 * attribute. The constructors only capture that padding; the child layout and the list are built
 * in onFinishInflate, which the framework calls after XML inflation.
 */
package com.pelleza.coduck.business.me.switchRole

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R

class UploadSampleImagesView : RelativeLayout {
    private lateinit var imagesView: RecyclerView
    private var paddingValue: Int = 16

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 获取自定义属性padding的值
        if (attrs != null) {
            val array =
                context.obtainStyledAttributes(attrs, R.styleable.UploadSampleImagesView)
            // Falls back to 0 rather than the field's 16 when the attribute is missing, so 16
            // remains only when no attributes are passed, as with the one-argument constructor.
            paddingValue = array.getInt(R.styleable.UploadSampleImagesView_samplePadding, 0)
            array.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val inflater = LayoutInflater.from(context)
        // Attaches the child layout to this view, so the findViewById call below can locate the
        // list.
        inflater.inflate(R.layout.view_upload_sample_images, this, true)

        imagesView = findViewById(R.id.upload_sample_image_list)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        imagesView.layoutManager = layoutManager

        // Receives paddingValue as read at construction time, so the padding is fixed once the
        // view is inflated.
        val dataAdapter = SampleImagesAdapter(context, "sample_image", 12, paddingValue)
        imagesView.adapter = dataAdapter
    }
}
