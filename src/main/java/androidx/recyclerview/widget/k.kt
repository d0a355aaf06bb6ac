package androidx.recyclerview.widget

import androidx.room.DatabaseConfiguration
import androidx.room.RoomOpenHelper

/** Room's RoomOpenHelper under the name the *_Impl files give it (project class; Room does the work). */
class k(config: DatabaseConfiguration, delegate: RoomOpenHelper.Delegate, identityHash: String, legacyHash: String) :
    RoomOpenHelper(config, delegate, identityHash, legacyHash)
