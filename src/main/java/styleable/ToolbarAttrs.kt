package styleable

import de.solbenex.onlinebanking.R

/**
 * Attributes of the OLBFoundationToolbar (res/values/attrs.xml) and their positions in
 * [toolbarStyleable].
 */
object ToolbarAttrs {
    val toolbarStyleable: IntArray = R.styleable.OLBFoundationToolbar
    val bgColor: Int = R.styleable.OLBFoundationToolbar_toolbarBgColor
    val backButtonImage: Int = R.styleable.OLBFoundationToolbar_toolbarBackButtonImage
    val title: Int = R.styleable.OLBFoundationToolbar_toolbarTitle
    val titleStyle: Int = R.styleable.OLBFoundationToolbar_toolbarTitleStyle
    val actionButtonImage: Int = R.styleable.OLBFoundationToolbar_toolbarActionButtonImage
}
