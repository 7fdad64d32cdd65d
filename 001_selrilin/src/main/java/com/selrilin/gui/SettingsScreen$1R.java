package com.selrilin.gui;

record SettingsScreen$1R(String name, int col, double val, int idx) {}
