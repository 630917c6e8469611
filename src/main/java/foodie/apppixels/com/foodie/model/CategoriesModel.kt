/*
 * Mutable category record: an Int image value and two strings, defaulting to zero and empty.
 */
package foodie.apppixels.com.foodie.model

class CategoriesModel {
     var img:Int= 0
     var menudetail:String= ""
     var id:String= ""
}
