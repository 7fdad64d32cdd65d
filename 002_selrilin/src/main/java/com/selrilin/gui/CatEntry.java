package com.selrilin.gui;

record CatEntry(String name, String desc, int color) {}
