package com.tools.zodiac

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Shows one entry: the title, the two text fields and the picture. The page content is fixed by
 * the entity passed in.
 */
class ZodiacItemFragment(private val entity: ZodiacDataEntity) : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.zodiac_item, null)
        view.findViewById<TextView>(R.id.textView).text = entity.title
        view.findViewById<TextView>(R.id.textView3).text = entity.nice
        view.findViewById<TextView>(R.id.textView4).text = entity.difect
        view.findViewById<ImageView>(R.id.imageView).setImageResource(entity.img)
        return view
    }

}
