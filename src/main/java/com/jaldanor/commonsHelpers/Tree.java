/*
 * Holds a value with an ordered list of child trees. preOrderToString prints each value on its own
 * line, parent before children, depth first.
 */
package com.jaldanor.commonsHelpers;

import java.util.LinkedList;

public class Tree<T> {
	private T data = null;
	private LinkedList<Tree> children = new LinkedList<Tree>();
	
	public Tree(){}
	
	public Tree(T data){
		this.data = data;
	}
	
	public void appendTree(Tree<T> subTree){
		if(children!=null)	
			children.addLast(subTree);
	}
	
	public void preOrderToString(){
		System.out.println(data);
		for(Tree child : children)
			child.preOrderToString();
	}
}
