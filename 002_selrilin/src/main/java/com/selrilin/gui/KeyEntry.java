package com.selrilin.gui;

import net.minecraft.client.KeyMapping;

record KeyEntry(String label, KeyMapping key) {}
