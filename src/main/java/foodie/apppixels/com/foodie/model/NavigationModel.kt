/*
 * Mutable navigation entry; img stays null until set, while name starts empty.
 */
package foodie.apppixels.com.foodie.model

class NavigationModel {
     var img:Int? = null
     var name:String= ""


}
