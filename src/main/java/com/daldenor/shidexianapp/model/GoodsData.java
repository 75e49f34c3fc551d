package com.daldenor.shidexianapp.model;

import java.io.Serializable;

public class GoodsData implements Serializable {
}
