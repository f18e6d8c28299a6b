package com.tencent.reading.model.pojo.player;

public interface INewsAudioPlayModel {
}
