package app.visibility.model

/** The push action kept for the page, as the push handler builds it: a row of table actionData. */
typealias ActionData2 = app.db.entity.ActionDataEntity
