package com.tencent.reading.bucketconfig.configbean

/**
 * A LinXi experiment bean that tells its experiment id, its name and its values as debug text
 * (the beans LinXiTLRemoteConfig registers by id).
 */
interface ExpConfigBean : LinXiConfigBean {
    val configs: String

    val expId: Int

    val expName: String
}
