package tutorial

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.mycard.menu.TutorialFragment

class TutorialPagerAdapter(
    private val items: ArrayList<TutorialPage>,
    fragment: TutorialFragment
) : FragmentStateAdapter(fragment) {

    /**
     * SPECIAL pages find the hosting TutorialFragment as their parent; it supplies the offer
     * content and closes the tutorial.
     */
    override fun createFragment(position: Int): Fragment {
        return if (items[position].type != PageType.SPECIAL) {
            TutorialPageFragment(items[position])
        } else {
            TutorialSpecialPage(items[position])
        }
    }

    override fun getItemCount(): Int = items.size
}
