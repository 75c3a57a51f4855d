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
 * the entity passed in, kept in the arguments so that the system can recreate the page.
 */
class ZodiacItemFragment() : Fragment() {
    constructor(entity: ZodiacDataEntity) : this() {
        arguments = Bundle().apply { putSerializable("entity", entity) }
    }

    private val entity get() = requireArguments().getSerializable("entity") as ZodiacDataEntity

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
