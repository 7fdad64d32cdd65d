package com.selrilin.gui;

import net.minecraft.client.KeyMapping;

record SettingsScreen$1K(String label, KeyMapping key) {}
