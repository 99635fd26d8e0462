package com.renmetro.sm.base;

// Main interface for all interfaces conforming to android Views
public interface BaseSMView {
}
