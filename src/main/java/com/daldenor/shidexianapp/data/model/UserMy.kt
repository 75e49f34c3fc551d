/*
 * Groups the service info, order counts and share info into one object.
 */
package com.daldenor.shidexianapp.data.model

data class UserMy(
    val user_service_info: UserServiceInfo,
    val order_type_info: OrderTypeInfo,
    val share_page_info: SharePageInfo
)
