/*
 * Serializable mutable record of six string fields, each empty until assigned, so instances can
 * pass through Java serialization.
 */
package foodie.apppixels.com.foodie.model

import java.io.Serializable

class SubCatModel : Serializable {
     var name:String=""
     var sahitya:String=""
     var kruti:String=""
     var type_id:String=""
     var row_id:String=""
     var favorite:String=""
}
