// Stand-in for an empty framework module.
module com.zoho.yali.core.view.uicontrol.chain {
}
