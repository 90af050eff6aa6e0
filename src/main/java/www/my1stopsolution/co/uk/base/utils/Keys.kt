/*
 * Groups key categories as nested interfaces; none of them declares a member here.
 */
package www.my1stopsolution.co.uk.base.utils

interface Keys {
    interface Api
    interface Codes
    interface Prefs
    interface Extras
    interface Fragments
    interface LayoutAlignmentTypes
    interface SocialLoginIconsTypes
}
