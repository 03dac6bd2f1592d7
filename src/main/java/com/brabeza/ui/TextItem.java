package com.brabeza.ui;

/** A kind of view, told apart with instanceof */
public interface TextItem extends ItemDescriptor {
}
