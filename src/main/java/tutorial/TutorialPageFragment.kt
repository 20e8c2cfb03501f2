/*
 * Shows one ordinary tutorial page. The page travels in the fragment arguments, and onCreateView
 * inflates the layout that matches its type and puts the page text into that layout's text view.
 * SIDE, SPECIAL and any other unlisted type fall back to the side-to-side layout.
 */
package tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.binding.DialogTutorialBottomLeftBinding
import app.binding.DialogTutorialBottomMiddleBinding
import app.binding.DialogTutorialTopLeftBinding
import app.binding.DialogTutorialTopRightBinding
import app.binding.TutorialDialogBinding
import app.binding.TutorialSideToSideBinding

class TutorialPageFragment(
    tutorialPage: TutorialPage? = null,
): Fragment() {

    /** The page is kept in the arguments, so a fragment that the system rebuilds shows it again. */
    private val page by lazy { requireArguments().getSerializable("page") as TutorialPage }

    /**
     * Only a freshly built fragment receives a page. When the system re-creates the fragment
     * through the no-argument constructor that the default parameter provides, the page is null
     * and the restored arguments are left as they are.
     */
    init {
        tutorialPage?.let { arguments = Bundle().apply { putSerializable("page", it) } }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Each branch assigns both vals exactly once, so they are definitely assigned after the
        // when.
        val binding: ViewBinding
        val textView: TextView
        // This is the first read of the lazy page; requireArguments throws if the fragment was
        // created without one.
        when (page.type) {
            PageType.BOTTOM_LEFT -> {
                val pageBinding = DialogTutorialBottomLeftBinding.inflate(inflater, container, false)
                binding = pageBinding
                textView = pageBinding.text
            }

            PageType.BOTTOM_RIGHT -> {
                // BOTTOM_RIGHT uses the general tutorial dialog layout rather than a dedicated
                // one.
                val pageBinding = TutorialDialogBinding.inflate(inflater, container, false)
                binding = pageBinding
                textView = pageBinding.text
            }

            PageType.BOTTOM_MIDDLE -> {
                val pageBinding = DialogTutorialBottomMiddleBinding.inflate(inflater, container, false)
                binding = pageBinding
                textView = pageBinding.text
            }

            PageType.TOP_LEFT -> {
                val pageBinding = DialogTutorialTopLeftBinding.inflate(inflater, container, false)
                binding = pageBinding
                textView = pageBinding.text
            }

            PageType.TOP_RIGHT -> {
                val pageBinding = DialogTutorialTopRightBinding.inflate(inflater, container, false)
                binding = pageBinding
                textView = pageBinding.text
            }

            else -> {
                // SIDE and SPECIAL both land here.
                val pageBinding = TutorialSideToSideBinding.inflate(inflater, container, false)
                binding = pageBinding
                textView = pageBinding.text
            }
        }

        textView.text = page.text

        // The binding was inflated with attachToParent false, so the root is returned unattached
        // and the fragment manager adds it to the container.
        return binding.root
    }
}
