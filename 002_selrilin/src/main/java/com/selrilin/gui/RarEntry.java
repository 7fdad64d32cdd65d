package com.selrilin.gui;

record RarEntry(String name, int color, int sliderIdx) {}
